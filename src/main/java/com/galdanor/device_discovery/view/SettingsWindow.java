/*
 * Modal Settings dialog that edits the controller's SearchParameters. Opening it runs update(),
 * which copies the current parameters into the checkboxes and text fields before show(). Toggling
 * either checkbox runs updateComponents(), which enables the remote address fields and the Save
 * button to match. Save writes the form back through save() and closes the dialog, while Cancel
 * discards the edits. The widget fields are assigned only in layout(), so update, updateComponents
 * and save rely on it having run first.
 */
package com.galdanor.device_discovery.view;

import com.galdanor.device_discovery.AbstractFrame;
import com.galdanor.device_discovery.AbstractWindow;
import com.galdanor.device_discovery.ComponentFactory;
import com.galdanor.device_discovery.model.SearchParameters;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SettingsWindow
        extends AbstractWindow<JDialog>
        implements ActionListener, ItemListener {

    /**
     * These widgets are kept as fields because update(), updateComponents() and save() read or
     * change them after layout() has built them.
     */
    private JCheckBox checkboxLocal;
    private JCheckBox checkboxRemote;
    private JLabel labelIp;
    private JLabel labelPrefix;
    private JTextField textFieldIp;
    private JTextField textFieldPrefix;
    private JButton saveButton;

    public SettingsWindow(AbstractFrame mainFrame) {
        super(mainFrame);
    }

    @Override
    protected JDialog layout() {
        JDialog settingsDialog = new JDialog();
        settingsDialog.setTitle("Settings");
        settingsDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        settingsDialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        settingsDialog.setResizable(false);
        settingsDialog.setLayout(new BorderLayout());

        JPanel contentPane = new JPanel(new GridBagLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        // Both checkboxes report to itemStateChanged, so every toggle re-runs updateComponents().
        checkboxLocal = ComponentFactory.checkBox("Search the local network...", true);
        checkboxLocal.addItemListener(this);
        GridBagConstraints gbcCBLocal = ComponentFactory.gridBagConstraints(0, 0, new Insets(5, 5, 0, 5));
        gbcCBLocal.gridwidth = 4;
        gbcCBLocal.anchor = GridBagConstraints.LINE_START;
        contentPane.add(checkboxLocal, gbcCBLocal);

        checkboxRemote = ComponentFactory.checkBox("Search in a remote network...", false);
        checkboxRemote.addItemListener(this);
        GridBagConstraints gbcCBRemote = ComponentFactory.gridBagConstraints(0, 1, new Insets(5, 5, 0, 5));
        gbcCBRemote.gridwidth = 4;
        gbcCBRemote.anchor = GridBagConstraints.LINE_START;
        contentPane.add(checkboxRemote, gbcCBRemote);

        labelIp = ComponentFactory.label("IP address:", null);
        contentPane.add(labelIp, ComponentFactory.gridBagConstraints(0, 2,
                new Insets(5, 30, 0, 0)));
        textFieldIp = new JTextField("", 10);
        contentPane.add(textFieldIp, ComponentFactory.gridBagConstraints(1, 2, new Insets(5, 5, 0, 0)));
        labelPrefix = ComponentFactory.label("/", null);
        contentPane.add(labelPrefix, ComponentFactory.gridBagConstraints(2, 2, new Insets(5, 5, 0, 0)));
        // The prefix field starts at "32", matching the SearchParameters default, and update()
        // overwrites it each time the dialog opens.
        textFieldPrefix = new JTextField("32", 2);
        contentPane.add(textFieldPrefix, ComponentFactory.gridBagConstraints(3, 2, new Insets(5, 5, 0, 5)));

        JButton closeButton = ComponentFactory.button("Cancel", null, this);
        // The action commands "cancel" and "save" select the branches in actionPerformed. Any
        // other command opens the dialog.
        closeButton.setActionCommand("cancel");
        closeButton.setPreferredSize(ComponentFactory.buttonDimension());
        buttons.add(closeButton);
        saveButton = ComponentFactory.button("Save", null, this);
        saveButton.setActionCommand("save");
        saveButton.setPreferredSize(ComponentFactory.buttonDimension());
        buttons.add(saveButton);

        settingsDialog.add(contentPane, BorderLayout.CENTER);
        settingsDialog.add(buttons, BorderLayout.SOUTH);
        return settingsDialog;
    }

    /**
     * The IP label and field and the prefix label and field are enabled only while remote search
     * is checked. Save is enabled when at least one checkbox is selected, so with both unchecked
     * (false, false) the user cannot save a setting that would search nowhere.
     */
    public void updateComponents() {
        labelIp.setEnabled(checkboxRemote.isSelected());
        textFieldIp.setEnabled(checkboxRemote.isSelected());
        labelPrefix.setEnabled(checkboxRemote.isSelected());
        textFieldPrefix.setEnabled(checkboxRemote.isSelected());

        if (checkboxLocal.isSelected())
            saveButton.setEnabled(true);
        else if (checkboxRemote.isSelected())
            saveButton.setEnabled(true);
        else
            saveButton.setEnabled(false);
    }

    /**
     * The form is reloaded from the controller on every open, so edits left by a cancelled or
     * failed save do not persist. updateComponents() is called directly because setSelected fires
     * no item event when the state is unchanged, and the enabled states would then go stale.
     */
    public void update() {
        SearchParameters searchParam = getMainFrame().getController().getSearchParameter();

        checkboxLocal.setSelected(searchParam.searchBroadcast());
        checkboxRemote.setSelected(searchParam.searchRemote());
        textFieldIp.setText(searchParam.getAddress());
        textFieldPrefix.setText(String.valueOf(searchParam.getPrefix()));

        updateComponents();
    }

    /**
     * The prefix is parsed and the address set before anything else, as only these steps can throw
     * (NumberFormatException, UnknownHostException); if either fails, no setting changes. An
     * unresolvable address or a non-numeric prefix, even with remote search off, stops the save.
     */
    public void save() throws UnknownHostException {
        // The disabled IP and prefix fields are still read and validated when remote search is
        // unchecked.
        int prefix = Integer.parseInt(textFieldPrefix.getText());
        getMainFrame().getController()
                .getSearchParameter()
                .setAddress(textFieldIp.getText());
        getMainFrame().getController()
                .getSearchParameter()
                .setBroadcastSearch(checkboxLocal.isSelected());
        getMainFrame().getController()
                .getSearchParameter()
                .setRemoteSearch(checkboxRemote.isSelected());
        // The prefix range is not checked.
        getMainFrame().getController()
                .getSearchParameter()
                .setPrefix(prefix);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getActionCommand().equals("cancel"))
            dispose();
        else if (event.getActionCommand().equals("save")) {
            // The dialog closes only after a successful save; an invalid address or prefix leaves
            // it open for correction.
            try {
                save();
                dispose();
            } catch (UnknownHostException e) {
                JOptionPane.showMessageDialog(null, "Invalid IP Address", "Error", JOptionPane.ERROR_MESSAGE);
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(null, "Invalid Prefix", "Error", JOptionPane.ERROR_MESSAGE);
            }
        } else { // open
            // The form is refreshed before show(), so the dialog always opens with the stored
            // settings.
            update();
            show();
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Any item change, whether selecting or deselecting either checkbox, re-evaluates the
        // enabled states of the fields and the Save button.
        updateComponents();
    }
}
