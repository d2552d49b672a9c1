package Utility;

import com.maxmind.geoip.Country;
import com.maxmind.geoip.LookupService;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/* This class looks up country from IP. */
public class CountryLookup {
    /**
     * This stays null if the database could not be opened; getLocation then finds no country.
     */
    LookupService cl = null;
    
    //Constructor locates the database file and opens it.
    public CountryLookup(){
        File curdir = new File(".");
        String dbfile = "";
        try {
            // GeoIP.dat is read from the process working directory and cached in memory once per
            // instance.
            dbfile = curdir.getCanonicalPath() + File.separator + "GeoIP.dat";
        } catch (IOException ex) {
            Logger.getLogger(CountryLookup.class.getName()).log(Level.SEVERE, null, ex);
        }
        try{
            cl = new LookupService(dbfile, LookupService.GEOIP_MEMORY_CACHE);
        }catch(IOException ioexc){
            Logger.getLogger(CountryLookup.class.getName()).log(Level.SEVERE, null, ioexc);
        }
    }
    
    public Country getLocation(String ip){
        return cl == null ? null : cl.getCountry(ip);
    }
}
