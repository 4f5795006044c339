/*
 * A Swing panel with a mode combo box (contains, is, starts with, ends with), a name field and an
 * ignore-case checkbox. These sit in a two-column grid at the north edge. On request it turns them
 * into a NameFilter. The mode passed on is the combo box's selected index, which NameFilter
 * compares with this panel's mode fields, so label order and mode numbers must stay in step.
 */
package app.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class NameCriteriaPanel extends JPanel implements FilterSource {
	
  protected String containsLabel = "contains";
  protected String isLabel = "is";
  protected String startsWithLabel = "starts with";
  protected String endsWithLabel = "ends with";
  protected int containsMode = 0;
  protected int isMode = 1;
  protected int startsWithMode = 2;
  protected int endsWithMode = 3;
  /**
   * Array order gives each label its index: contains 0, is 1, starts with 2, ends with 3, matching
   * the mode fields above.
   */
  protected String[] modeLabels = { containsLabel, isLabel, startsWithLabel, endsWithLabel };
  protected JTextField textField = null;	
  protected JComboBox modeBox = null;
  protected JCheckBox ignoreCaseBox = null;
	
  NameCriteriaPanel() {
    JPanel panel;
		
    setLayout(new BorderLayout());		
    panel = new JPanel();
		
    // Zero rows with two columns lets the grid add rows as needed; the four components fill two
    // rows.
    panel.setLayout(new GridLayout(0,2,2,2));
		
    modeBox = new JComboBox(modeLabels);
    modeBox.setFont(new Font("Helvetica", Font.PLAIN, 10));
    modeBox.setPreferredSize(modeBox.getPreferredSize());
    panel.add(modeBox);
		
    textField = new JTextField(12);
    textField.setFont(new Font("Helvetica", Font.PLAIN, 10));
    panel.add(textField);
		
    // This empty label fills the first cell of the second row, so the checkbox lands under the
    // text field.
    panel.add(new JLabel("", SwingConstants.RIGHT));
		
    ignoreCaseBox = new JCheckBox("ignore case", true);
    ignoreCaseBox.setForeground(Color.black);
    ignoreCaseBox.setFont(new Font("Helvetica", Font.PLAIN, 10));
    panel.add(ignoreCaseBox);
		
    add(panel, BorderLayout.NORTH);
  }
  
  @Override
  public SearchFilter createFilter() {
    // getSelectedIndex returns -1 when nothing is selected, and NameFilter then accepts every
    // file.
    return new NameFilter(this, textField.getText(), modeBox.getSelectedIndex(), ignoreCaseBox.isSelected());
  }
}
