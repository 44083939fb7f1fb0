package com.galdanor.device_discovery.view;

import com.galdanor.device_discovery.AbstractFrame;
import com.galdanor.device_discovery.AbstractWindow;
import com.galdanor.device_discovery.ComponentFactory;
import com.galdanor.device_discovery.ExternalBrowser;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class InfoWindow
        extends AbstractWindow<JDialog>
        implements ActionListener, HyperlinkListener {

    public InfoWindow(AbstractFrame mainFrame) {
        super(mainFrame);
    }

    @Override
    protected JDialog layout() {
        // The dialog has no owner window. APPLICATION_MODAL still blocks input to the rest of the
        // application while it is open, and DISPOSE_ON_CLOSE releases it when the title bar close
        // is used.
        JDialog infoDialog = new JDialog();
        infoDialog.setTitle("About");
        infoDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        infoDialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        infoDialog.setResizable(false);

        JPanel contentPane = new JPanel(new GridBagLayout());
        JEditorPane textPane = new JEditorPane();
        // The HTML content type makes the anchor a clickable link. The pane is not editable, so
        // link clicks reach hyperlinkUpdate through the listener added below.
        textPane.setContentType("text/html");
        textPane.setEditable(false);
        textPane.addHyperlinkListener(this);
        textPane.setText("<br><b>EXAMPLE Device Discovery</b>" +
                "<p>" +
                "Version: 1.0.3<br>" +
                "Date: 5-sep-2022<br>" +
                "&#169 Copyright 2012-2022 EXAMPLE CORP<br></p>" +
                "<p><a href=\"http://www.vendor.example\">www.vendor.example</a></p>");

        Image logoImage = Toolkit.getDefaultToolkit().getImage(
                ClassLoader.getSystemResource("image/aeta_logo_230x200.jpg"));
        ImageIcon logoIcon = new ImageIcon(logoImage);

        // The logo and the text sit side by side, and the OK button is placed at column 1, row 1,
        // below the text column.
        GridBagConstraints gbcIcon = new GridBagConstraints();
        gbcIcon.fill = GridBagConstraints.BOTH;
        gbcIcon.insets = new Insets(1, 10, 1, 0);
        contentPane.add(new JLabel(logoIcon), gbcIcon);

        GridBagConstraints gbcText = new GridBagConstraints();
        gbcText.fill = GridBagConstraints.BOTH;
        gbcText.insets = new Insets(1, 0, 1, 10);
        gbcText.gridx = 1;
        contentPane.add(textPane, gbcText);

        JButton closeButton = ComponentFactory.button("OK", null, this);
        // The "close" command is what actionPerformed checks to dispose the dialog.
        closeButton.setActionCommand("close");
        closeButton.setPreferredSize(ComponentFactory.buttonDimension());
        GridBagConstraints gbcButton = new GridBagConstraints();
        gbcButton.gridx = gbcButton.gridy = 1;
        gbcButton.insets = new Insets(1, 1, 5, 1);
        contentPane.add(closeButton, gbcButton);

        infoDialog.setContentPane(contentPane);
        return infoDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // MainWindow registers this object as the Info toolbar button's listener. Any command
        // other than "close" therefore opens the dialog, and only the OK button's "close" command
        // disposes it.
        if (event.getActionCommand().equals("close"))
            dispose();
        else // show
            show();
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent event) {
        // Only ACTIVATED, a click, opens the browser. ENTERED and EXITED events from the mouse
        // hovering over the link are ignored.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            try {
                ExternalBrowser.connect(event.getURL().toString());
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, "Failed to open Browser, try manually", "Exception",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
