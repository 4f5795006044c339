package app.editor;

import javax.swing.JFileChooser;

/**
 * The Open dialog's accessory: the find panel for that chooser.
 */
class FileChooserAccessory extends FindPanel {

  /**
   * The chooser is handed on so a chosen search hit can be selected in it.
   */
  FileChooserAccessory(JFileChooser chooser) {
    super(chooser);
  }

  /**
   * Shows the chooser's folder in the search bar once the accessory is in place.
   */
  void initialize() {
    refreshDirectory();
  }
}
