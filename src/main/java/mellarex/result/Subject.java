/*
 * Holds the ip, os, jver, jvend and browser strings read from a subject file. Values are set once
 * in the constructor and only getters are offered. Any of them may be null when safeRead found no
 * matching element.
 */
package mellarex.result;

import java.io.Serializable;

public class Subject implements Serializable{

    private String ip;
    private String os;
    private String jver;
    private String jvend;
    private String browser;

    public Subject( String ip, String os, String jver, String jvend, String browser) {

        this.ip = ip;
        this.os = os;
        this.jver = jver;
        this.jvend = jvend;
        this.browser = browser;

    }

    /**
     * @return the browser
     */
    public String getBrowser() {
        return browser;
    }

  
    /**
     * @return the jvend
     */
    public String getJvend() {
        return jvend;
    }

    /**
     * @return the jver
     */
    public String getJver() {
        return jver;
    }

    /**
     * @return the os
     */
    public String getOs() {
        return os;
    }



    /**
     * @return the ip
     */
    public String getIp() {
        return ip;
    }
}
