package mellarex;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Tips on using the program. It is a window of its own, so it never blocks the main window. The
 * "Show tips at start-up" box is stored as ShowTips in the preferences node it is given, which
 * the view reads at start-up.
 */
public class TipsForm extends JFrame {

    private JCheckBox showTipsCheckBox;

    public TipsForm(final Preferences prefs) {
        super("Tips");
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        JLabel tipsLabel = new JLabel("<html><body style='width: 240px'><b>Did you know...</b><ul>"
                + "<li>Open result files by dropping them on the window, or with File &gt; Add results.</li>"
                + "<li>Select cells of one numeric column to see their mean, max, min and standard deviation in the status bar.</li>"
                + "<li>On the Filter tab, hide stages, slides and fields or remove duplicate subjects, then click Apply. "
                + "Filter ON/OFF on the Results tab switches the filters on and off.</li>"
                + "<li>On the Graphs tab, pick a graph and click Generate; Export to file... saves it as JPEG or PNG at the width and height you set.</li>"
                + "<li>The Stimuli Averages tab averages the numeric answers of the stimuli ids you select.</li>"
                + "<li>The Export tab writes the results to a CSV file, with the active filters applied.</li>"
                + "</ul></body></html>");
        tipsLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        showTipsCheckBox = new JCheckBox("Show tips at start-up", prefs.getBoolean("ShowTips", true));
        showTipsCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                prefs.putBoolean("ShowTips", showTipsCheckBox.isSelected());
            }
        });
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                setVisible(false);
            }
        });

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(showTipsCheckBox);
        buttonPanel.add(closeButton);
        getContentPane().add(tipsLabel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.PAGE_END);
        pack();
        // Top right, beside the main window, which opens in the middle of the screen.
        setLocation(Toolkit.getDefaultToolkit().getScreenSize().width - getWidth(), 0);
    }

    /**
     * The view shows the tips before it shows the main window. Showing them once the events
     * queued by then have run puts them over the main window, not under it.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    TipsForm.super.setVisible(true);
                }
            });
        } else {
            super.setVisible(false);
        }
    }
}
