/*
 * Builds the About dialog once, when it is constructed, from five strings in the application's
 * resource map: the title, version, vendor, homepage and description. The title is shown in bold
 * above a two-column grid of label and value pairs, with the description below them. The Close
 * button sits in its own right-aligned strip at the bottom.
 */
package mellarex;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.application.ResourceMap;

/**
 * Shows the application's title, version, vendor, homepage and description from the
 * application's resources. Close only hides it, so the view can show the same dialog again.
 */
public class MellaRexAboutBox extends JDialog {

    public MellaRexAboutBox(JFrame parent) {
        super(parent);
        ResourceMap resourceMap = MellaRexApp.getApplication().getContext().getResourceMap();
        setTitle("About: " + resourceMap.getString("Application.title"));
        // Modal, so the call that shows the dialog blocks until Close hides it again.
        setModal(true);

        JLabel appTitleLabel = new JLabel(resourceMap.getString("Application.title"));
        appTitleLabel.setFont(appTitleLabel.getFont().deriveFont(Font.BOLD, 16f));
        // Zero rows lets the grid add a row for each pair of labels, with two columns, 10 pixels
        // between columns and 4 between rows.
        JPanel infoPanel = new JPanel(new GridLayout(0, 2, 10, 4));
        infoPanel.add(new JLabel("Product Version:"));
        infoPanel.add(new JLabel(resourceMap.getString("Application.version")));
        infoPanel.add(new JLabel("Vendor:"));
        infoPanel.add(new JLabel(resourceMap.getString("Application.vendor")));
        infoPanel.add(new JLabel("Homepage:"));
        infoPanel.add(new JLabel(resourceMap.getString("Application.homepage")));
        // The html tags make the label render its text as HTML, so any markup in the description
        // is drawn rather than shown as literal text.
        JLabel appDescLabel = new JLabel("<html>" + resourceMap.getString("Application.description") + "</html>");

        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                setVisible(false);
            }
        });
        JPanel closePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        closePanel.add(closeButton);

        JPanel mainPanel = new JPanel(new BorderLayout(0, 12));
        // The empty border gives margins of 12 pixels at the top and sides and 6 at the bottom,
        // above the Close strip.
        mainPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
        mainPanel.add(appTitleLabel, BorderLayout.PAGE_START);
        mainPanel.add(infoPanel, BorderLayout.CENTER);
        mainPanel.add(appDescLabel, BorderLayout.PAGE_END);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(closePanel, BorderLayout.PAGE_END);
        // Pressing Enter anywhere in the dialog clicks Close.
        getRootPane().setDefaultButton(closeButton);
        // Sizes the dialog to its components' preferred sizes, so it fits the resource texts
        // however long they are.
        pack();
    }
}
