/*
 * A Swing editor window that loads, edits and saves program text files, keeps user settings in a
 * properties file under the user's home folder, and passes run and device requests to a Controller
 * by storing integer codes in controller.command. The constructor builds the widgets and attaches
 * listener objects that each receive this window, then reads settings, reopens the last file,
 * installs document and undo listeners, starts a 225 ms refresh timer and applies fonts and
 * styles. Most device actions first check runState and refuse while a program runs; runProgram is
 * what sets it to running. The settings Properties object is shared by the dialogs, the
 * recent-file list and exit, and saveSettings writes all of it back. The recent-file list is kept
 * as two parallel ten-slot arrays of paths and menu items.
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.Painter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * The main window of the F100 application.
 * 
 * Attempts to load a previously saved file on startup.
 * Handles opening and saving of files.
 * Controls the state of internal messages to the controller.
 * Maintains a recent files list.
 * Manages all GUI menus and commands to them.
 * Handles auto run.
 * 
 */
public class MainWindow extends JFrame {

    /**
     * Application name shown after the file name in the title bar by setCurrentFile; it is
     * assigned in initialize, before the first setCurrentFile call there.
     */
    private String title;
    final Controller controller;
    /**
     * Starts as a placeholder name so the title and the "Running ..." log entry have a file name
     * before anything is loaded; whether the file really exists is tracked by untitled, not by
     * this field.
     */
    private File currentFile = new File("untitled.frq");
    /**
     * Set when text is appended or built from several files or from scanner hits, cleared on New,
     * on a plain load and on a successful save; exitApp reads it to decide whether to offer
     * saving.
     */
    boolean fileModified = false;
    /**
     * When true, save() goes to saveAs() so the user is asked for a path; save() also sets it back
     * to true when writing fails, so the next save prompts again.
     */
    private boolean untitled = true;
    private static AppConfig appDirectories;

    SettingsModel settingsModel;

    /**
     * Built in initialize with a StatusTickListener and started as the last step there, after
     * every field it could read has been set.
     */
    private Timer refreshTimer;
    /**
     * Run states. runProgram sets runState to stateRunning, and every guard that shows "Stop
     * program first!" is reacting to that value.
     */
    static final int stateIdle = 0;
    static final int stateDeviceInfo = 1;
    static final int stateRunning = 3;
    /**
     * Only onDeviceInfo sets stateDeviceInfo, and only runProgram sets stateRunning; nothing shown
     * here sets it back to stateIdle.
     */
    int runState = stateIdle;

    /**
     * Ten slots with index 0 the newest; null slots are skipped when menus are built. Slot n pairs
     * with recentMenuItems[n] and with settings key "path" + n.
     */
    private String[] recentPaths;
    /**
     * Keys used here include port, editfontsize, menufontsize, buttonfontsize, statusheight,
     * scansensitivity, lastfile, repeat, repeattime, path0 to path9 and httpPort0 to httpPort9;
     * values are strings and saveSettings writes the whole set.
     */
    Properties settings;
    /**
     * The user's home folder plus "/.f100/f100.cfg"; initialize creates the folder before the
     * first read so later writes have somewhere to go.
     */
    private String settingsPath;
    /**
     * Ten menu items that all share one OpenRecentAction and are named "openPath0" to "openPath9";
     * their text holds the matching recentPaths entry.
     */
    private JMenuItem[] recentMenuItems;
    private String helpPage = "Disclaimer.html";
    private String helpPageDefault = "Disclaimer.html";
    /**
     * The platform's default file-chooser folder followed by a backslash; only used to build
     * appDataDirectory.
     */
    private String defaultDirectory;
    /**
     * Starting folder for the "Add Program (Stack)" chooser, built as defaultDirectory plus
     * "ARRife/".
     */
    private String appDataDirectory;
    /**
     * Absolute path of the last file loaded or saved as; used as the starting folder for the open,
     * save-as and copy choosers and stored under "lastfile". Null means the choosers open in their
     * own default folder.
     */
    private String lastFilePath;
    /**
     * The Properties dialog offers sizes 8 to 28 and stores the chosen index plus 8 here; the new
     * size reaches the menus only through configureComponents, which runs in the constructor.
     */
    private int menuFontSize = 16;
    /**
     * Parsed from the settings as an int and cast to byte; a value below 5 after the cast is
     * replaced by 15.
     */
    private byte buttonFontSize;
    /**
     * Applied to the editor and status pane each time text is loaded; initialize raises anything
     * below 10 to 10, and the Properties dialog maps combo index i to size i + 8.
     */
    int editFontSize;
    /**
     * Becomes the preferred height of the tabbed pane in configureComponents; read from
     * "statusheight" with 300 as default.
     */
    private int statusHeight = 300;
    /**
     * The sign carries the repeat on/off state and the magnitude the count: initialize stores the
     * negated "repeat" value, so a saved 3 starts as -3 (off), and onRepeatToggle flips it to 3
     * (on).
     */
    int repeatCount;
    /**
     * Set to repeatCount - 1 when a run starts with repeat on (3 gives 2) and to 0 otherwise;
     * haltProgram zeroes it.
     */
    int repeatRemaining;
    /**
     * Cleared by runProgram and set by haltProgram; initialize sets it false only when the
     * settings file was read.
     */
    boolean paused;
    /**
     * Whole seconds since the epoch at the moment runProgram hands the start command to the
     * controller.
     */
    long runStartTime;
    /**
     * Read from "repeattime" with default 28800 when the settings file exists, otherwise left at
     * 0.
     */
    long repeatTime;

    /**
     * One instance is set as the action of all ten recent-file menu items.
     */
    OpenRecentAction openRecentAction;

    /**
     * The order matters. Components must exist before initialize reads settings into them, and
     * configureComponents relies on the font sizes that initialize loads. initLater queues
     * DividerResetTask so it runs after construction has finished.
     */
    public MainWindow() {
        // Created first because initialize writes into it (scan sensitivity, port, stored HTTP
        // ports) while reading the settings.
        controller = new Controller();
        initComponents();
        initialize();
        configureComponents();
        initLater();

    }

    /**
     * Creates each widget, sets its look, attaches one listener object per control and lays
     * everything out with a GroupLayout. Fonts and several margins set here are overwritten in
     * configureComponents, and some components added here are removed there again.
     */
    private void initComponents() {

        openButton = new JButton();
        addStackButton = new JButton();
        saveButton = new JButton();
        runButton = new JToggleButton();
        stopButton = new JButton();
        pauseButton = new JToggleButton();
        holdButton = new JToggleButton();
        skipButton = new JButton();
        openRecentButton = new JButton();
        updateFrequenciesButton = new JButton();
        repeatButton = new JButton();
        mainSplitPane = new JSplitPane();
        editorSplitPane = new JSplitPane();
        editorScroll = new JScrollPane();
        editor = new JTextPane();
        helpScroll = new JScrollPane();
        helpPane = new JEditorPane();
        tabs = new JTabbedPane();
        statusScroll = new JScrollPane();
        statusPane = new JTextPane();
        logScroll = new JScrollPane();
        logPane = new JTextPane();
        scannerScroll = new JScrollPane();
        scannerPanel = new JPanel();
        baselineLabel = new JLabel();
        baselineBar = new JProgressBar();
        currentReadingLabel = new JLabel();
        readingBar = new JProgressBar();
        hitLabel = new JLabel();
        sensitivityLabel = new JLabel();
        sensitivitySlider = new JSlider();
        scannerHitsScroll = new JScrollPane();
        scannerHitsArea = new JTextPane();
        consoleScroll = new JScrollPane();
        consoleArea = new JTextArea();
        statusField = new JTextField();
        portField = new JTextField();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        newItem = new JMenuItem();
        openItem = new JMenuItem();
        openRecentMenu = new JMenu();
        saveItem = new JMenuItem();
        saveAsItem = new JMenuItem();
        gotoLineItem = new JMenuItem();
        separator2 = new JPopupMenu.Separator();
        runItem = new JMenuItem();
        stopItem = new JMenuItem();
        pauseItem = new JMenuItem();
        holdItem = new JMenuItem();
        skipItem = new JMenuItem();
        separator3 = new JPopupMenu.Separator();
        copyToGeneratorItem = new JMenuItem();
        deleteAutoRunItem = new JMenuItem();
        scannerHitsItem = new JMenuItem();
        updateFrequenciesItem = new JMenuItem();
        separator4 = new JPopupMenu.Separator();
        propertiesItem = new JMenuItem();
        separator1 = new JPopupMenu.Separator();
        exitItem = new JMenuItem();
        editMenu = new JMenu();
        undoItem = new JMenuItem();
        redoItem = new JMenuItem();
        separator5 = new JPopupMenu.Separator();
        cutItem = new JMenuItem();
        copyItem = new JMenuItem();
        pasteItem = new JMenuItem();
        toolsMenu = new JMenu();
        installVideosItem = new JMenuItem();
        wifiSetupItem = new JMenuItem();
        findGeneratorsItem = new JMenuItem();
        deviceInfoItem = new JMenuItem();
        updateFirmwareItem = new JMenuItem();
        refreshConsoleItem = new JMenuItem();
        helpMenu = new JMenu();
        userGuideItem = new JMenuItem();
        aboutItem = new JMenuItem();

        // initialize later replaces this with DO_NOTHING_ON_CLOSE, so closing goes through
        // WindowCloseAdapter instead.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // Stays registered alongside the WindowCloseAdapter that initialize adds, so both receive
        // window events.
        addWindowListener(new FrameWindowListener(this));

        // These button fonts are temporary: configureComponents replaces them with a font sized by
        // buttonFontSize from the settings.
        openButton.setFont(new java.awt.Font("Liberation Sans", 0, 15)); // NOI18N
        openButton.setText("Open Program");
        openButton.setContentAreaFilled(false);
        openButton.setFocusPainted(false);
        openButton.setHorizontalTextPosition(SwingConstants.CENTER);
        openButton.setMargin(new Insets(2, 10, 2, 10));
        openButton.addActionListener(new OpenFileActionRelay(this));
        addStackButton.setFont(new java.awt.Font("Liberation Sans", 0, 15)); // NOI18N
        addStackButton.setText("Add Program (Stack)");
        addStackButton.setContentAreaFilled(false);
        addStackButton.setFocusPainted(false);
        addStackButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addStackButton.setMargin(new Insets(2, 10, 2, 10));
        addStackButton.addActionListener(new AppendFileActionRelay(this));

        saveButton.setFont(new java.awt.Font("Liberation Sans", 0, 15)); // NOI18N
        saveButton.setText("Save");
        saveButton.setContentAreaFilled(false);
        saveButton.setFocusPainted(false);
        saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveButton.setMargin(new Insets(2, 10, 2, 10));
        // The toolbar Save button and the File menu Save item each get their own SaveActionRelay
        // instance of the same class.
        saveButton.addActionListener(new SaveActionRelay(this));

        runButton.setFont(new java.awt.Font("Liberation Sans", 0, 15)); // NOI18N
        runButton.setText("Run");
        runButton.setContentAreaFilled(false);
        runButton.setHorizontalTextPosition(SwingConstants.CENTER);
        runButton.setMargin(new Insets(2, 10, 2, 10));
        runButton.addActionListener(new RunActionRelay(this));

        stopButton.setFont(new java.awt.Font("Liberation Sans", 0, 15)); // NOI18N
        stopButton.setText("Stop");
        stopButton.setContentAreaFilled(false);
        stopButton.setHorizontalTextPosition(SwingConstants.CENTER);
        stopButton.setMargin(new Insets(2, 10, 2, 10));
        stopButton.addActionListener(new HaltActionRelay(this));

        // Pause and Hold get no font here; configureComponents sets one on every toolbar button.
        pauseButton.setText("Pause");
        pauseButton.setContentAreaFilled(false);
        pauseButton.setHorizontalTextPosition(SwingConstants.CENTER);
        pauseButton.setMargin(new Insets(2, 10, 2, 10));
        pauseButton.addActionListener(new PauseActionRelay(this));

        holdButton.setText("Hold");
        holdButton.setContentAreaFilled(false);
        holdButton.setHorizontalTextPosition(SwingConstants.CENTER);
        holdButton.setMargin(new Insets(2, 10, 2, 10));
        holdButton.addActionListener(new HoldActionRelay(this));

        skipButton.setFont(new java.awt.Font("Liberation Sans", 0, 15)); // NOI18N
        skipButton.setText("Skip");
        skipButton.setContentAreaFilled(false);
        skipButton.setFocusPainted(false);
        skipButton.setHorizontalTextPosition(SwingConstants.CENTER);
        skipButton.setMargin(new Insets(2, 10, 2, 10));
        skipButton.addActionListener(new SkipActionRelay(this));

        openRecentButton.setText("Open recent");
        openRecentButton.setContentAreaFilled(false);
        openRecentButton.setFocusPainted(false);
        openRecentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        openRecentButton.setMargin(new Insets(2, 10, 2, 10));
        // Opens the recent-file list as a popup under this button; the File menu's recent submenu
        // is removed in configureComponents, so this button is the visible way to reach recent
        // files.
        openRecentButton.addActionListener(new ShowRecentMenuActionRelay(this));

        updateFrequenciesButton.setFont(new java.awt.Font("Liberation Sans", 0, 15)); // NOI18N
        updateFrequenciesButton.setText("Update frequencies");
        updateFrequenciesButton.setContentAreaFilled(false);
        updateFrequenciesButton.setFocusPainted(false);
        updateFrequenciesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        updateFrequenciesButton.setMargin(new Insets(2, 10, 2, 10));
        updateFrequenciesButton.addActionListener(new UpdateFrequenciesActionRelay(this));

        repeatButton.setFont(new java.awt.Font("Liberation Sans", 0, 15)); // NOI18N
        repeatButton.setText("Repeat");
        repeatButton.setContentAreaFilled(false);
        repeatButton.setFocusPainted(false);
        repeatButton.setHorizontalTextPosition(SwingConstants.CENTER);
        repeatButton.setMargin(new Insets(2, 10, 2, 10));
        repeatButton.addActionListener(new RepeatToggleActionRelay(this));

        // Starting split positions only; DividerResetTask is queued from initLater to run after
        // construction.
        mainSplitPane.setDividerLocation(500);
        mainSplitPane.setDividerSize(4);
        mainSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        mainSplitPane.setMinimumSize(new Dimension(79, 150));
        mainSplitPane.setPreferredSize(new Dimension(432, 650));
        mainSplitPane.addPropertyChangeListener(new SplitPaneListener(this));

        editorSplitPane.setDividerLocation(250);
        editorSplitPane.setDividerSize(4);
        editorSplitPane.setAutoscrolls(true);

        editorScroll.setBackground(new Color(255, 255, 255));

        editor.setFont(new java.awt.Font("Monospaced", 0, 15)); // NOI18N
        editor.setMargin(new Insets(4, 7, 2, 7));
        editor.setMinimumSize(new Dimension(100, 22));
        editor.setName(""); // NOI18N
        editorScroll.setViewportView(editor);

        editorSplitPane.setLeftComponent(editorScroll);

        helpPane.setEditable(false);
        helpPane.setBackground(new Color(255, 255, 255));
        helpPane.setBorder(BorderFactory.createEmptyBorder(7, 8, 8, 5));
        helpPane.setContentType("text/html");
        // The help pane is filled with an empty page here, but configureComponents later sets the
        // editor split's right component to null, which takes the help pane out of view.
        helpPane.setText("<html>\n  <head>\n\n  </head>\n  <body>\n    <p style=\"margin-top: 0\">\n     \n    </p>\n  </body>\n</html>\n");
        helpScroll.setViewportView(helpPane);

        editorSplitPane.setRightComponent(helpScroll);

        mainSplitPane.setLeftComponent(editorSplitPane);

        tabs.setBackground(new Color(255, 255, 255));
        tabs.setMinimumSize(new Dimension(79, 200));
        tabs.setPreferredSize(new Dimension(432, 263));

        statusPane.setEditable(false);
        statusPane.setBackground(new Color(255, 255, 255));
        statusPane.setFont(new java.awt.Font("Monospaced", 0, 15)); // NOI18N
        statusPane.setToolTipText("");
        statusPane.setMargin(new Insets(4, 10, 2, 6));
        statusPane.addPropertyChangeListener(new StatusPaneListener(this));
        statusScroll.setViewportView(statusPane);

        // Tab order fixes the indexes used elsewhere: Status 0, Log 1, Scanner 2, Scanner Hits 3,
        // Console 4; setSelectedIndex(0) in several handlers brings Status to the front.
        tabs.addTab("Status", statusScroll);

        logScroll.setViewportView(logPane);

        tabs.addTab("Log", logScroll);

        scannerPanel.setBackground(new Color(0, 40, 80));
        scannerPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        scannerPanel.setMaximumSize(new Dimension(300, 260));
        scannerPanel.setMinimumSize(new Dimension(300, 260));
        // With AbsoluteLayout each child is placed by AbsoluteConstraints(x, y, width, height); a
        // width or height of -1 means the component's preferred size.
        scannerPanel.setLayout(new AbsoluteLayout());

        baselineLabel.setBackground(new Color(0, 64, 128));
        baselineLabel.setForeground(new Color(255, 255, 255));
        baselineLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        baselineLabel.setText("Baseline:");
        baselineLabel.setMaximumSize(new Dimension(160, 16));
        baselineLabel.setMinimumSize(new Dimension(160, 16));
        baselineLabel.setPreferredSize(new Dimension(160, 16));
        scannerPanel.add(baselineLabel, new AbsoluteConstraints(50, 50, -1, -1));

        baselineBar.setBackground(new Color(255, 0, 0));
        baselineBar.setForeground(new Color(140, 191, 117));
        // Both bars run from 0 to 10000 and start at 5000, the same number shown in the "Current
        // reading" label text.
        baselineBar.setMaximum(10000);
        baselineBar.setValue(5000);
        baselineBar.setAutoscrolls(true);
        baselineBar.setBorder(null);
        baselineBar.setBorderPainted(false);
        baselineBar.setMaximumSize(new Dimension(300, 16));
        baselineBar.setMinimumSize(new Dimension(300, 16));
        baselineBar.setPreferredSize(new Dimension(300, 16));
        baselineBar.addChangeListener(new BaselineBarListener(this));
        scannerPanel.add(baselineBar, new AbsoluteConstraints(230, 50, 300, 16));

        currentReadingLabel.setBackground(new Color(0, 40, 80));
        currentReadingLabel.setForeground(new Color(255, 255, 255));
        currentReadingLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        currentReadingLabel.setText("Current reading: 5000");
        currentReadingLabel.setMaximumSize(new Dimension(160, 16));
        currentReadingLabel.setMinimumSize(new Dimension(160, 16));
        currentReadingLabel.setPreferredSize(new Dimension(160, 16));
        scannerPanel.add(currentReadingLabel, new AbsoluteConstraints(50, 80, -1, -1));
        readingBar.setBackground(new Color(255, 255, 255));
        readingBar.setForeground(new Color(140, 191, 117));
        readingBar.setMaximum(10000);
        readingBar.setToolTipText("Current scanner reading");
        readingBar.setValue(5000);
        readingBar.setBorder(null);
        readingBar.setBorderPainted(false);
        readingBar.setMaximumSize(new Dimension(300, 16));
        readingBar.setMinimumSize(new Dimension(300, 16));
        readingBar.setPreferredSize(new Dimension(300, 16));
        scannerPanel.add(readingBar, new AbsoluteConstraints(230, 80, 300, 16));

        hitLabel.setBackground(new Color(0, 40, 80));
        hitLabel.setForeground(new Color(255, 255, 255));
        hitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        hitLabel.setMaximumSize(new Dimension(480, 16));
        hitLabel.setMinimumSize(new Dimension(480, 16));
        hitLabel.setPreferredSize(new Dimension(480, 16));
        scannerPanel.add(hitLabel, new AbsoluteConstraints(50, 140, 480, -1));

        sensitivityLabel.setBackground(new Color(0, 40, 80));
        sensitivityLabel.setForeground(new Color(255, 255, 255));
        sensitivityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        sensitivityLabel.setText("Sensitivity:");
        sensitivityLabel.setMaximumSize(new Dimension(160, 16));
        sensitivityLabel.setMinimumSize(new Dimension(160, 16));
        sensitivityLabel.setPreferredSize(new Dimension(160, 16));
        scannerPanel.add(sensitivityLabel, new AbsoluteConstraints(50, 110, -1, -1));

        sensitivitySlider.setBackground(new Color(30, 30, 30));
        sensitivitySlider.setForeground(new Color(200, 200, 200));
        sensitivitySlider.setToolTipText("Adjusts scanner sensitivity");
        // JSlider defaults to a 0 to 100 range; 97 here matches the default "scansensitivity" of
        // 3, because the stored sensitivity is 100 minus the slider value.
        sensitivitySlider.setValue(97);
        sensitivitySlider.setMaximumSize(new Dimension(300, 16));
        sensitivitySlider.setMinimumSize(new Dimension(300, 16));
        sensitivitySlider.setPreferredSize(new Dimension(300, 16));
        sensitivitySlider.addChangeListener(new SensitivitySliderListener(this));
        scannerPanel.add(sensitivitySlider, new AbsoluteConstraints(230, 110, -1, -1));

        scannerScroll.setViewportView(scannerPanel);

        tabs.addTab("Scanner", scannerScroll);

        scannerHitsScroll.setViewportView(scannerHitsArea);

        tabs.addTab("Scanner Hits", scannerHitsScroll);

        consoleArea.setColumns(20);
        consoleArea.setRows(5);
        consoleScroll.setViewportView(consoleArea);

        tabs.addTab("Console", consoleScroll);

        mainSplitPane.setRightComponent(tabs);

        statusField.setEditable(false);
        // The read-only status and port fields take the look and feel's menu background colour so
        // they read as labels rather than inputs.
        statusField.setBackground(UIManager.getDefaults().getColor("Menu.background"));
        statusField.setToolTipText("");
        statusField.setMargin(new Insets(2, 8, 2, 8));
        statusField.addActionListener(new StatusFieldActionRelay(this));

        portField.setEditable(false);
        portField.setBackground(UIManager.getDefaults().getColor("Menu.background"));
        portField.setHorizontalAlignment(SwingConstants.LEFT);
        portField.setMargin(new Insets(2, 8, 2, 6));

        menuBar.setMargin(new Insets(4, 2, 4, 2));
        menuBar.setPreferredSize(new Dimension(177, 36));

        fileMenu.setText(" File");
        fileMenu.setContentAreaFilled(false);
        fileMenu.addActionListener(new FileMenuActionRelay(this));

        newItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK));
        newItem.setText("New");
        newItem.addActionListener(new NewItemListener(this));
        fileMenu.add(newItem);

        openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK));
        openItem.setText("Open");
        openItem.addActionListener(new OpenItemActionRelay(this));
        fileMenu.add(openItem);

        // Built here but removed from the File menu in configureComponents; initialize and
        // addRecentPath still fill it with the recent items.
        openRecentMenu.setText("Open recent");
        openRecentMenu.addActionListener(new OpenRecentMenuActionRelay(this));
        fileMenu.add(openRecentMenu);

        saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
        saveItem.setText("Save");
        saveItem.addActionListener(new SaveActionRelay(this));
        fileMenu.add(saveItem);

        saveAsItem.setText("Save As ...");
        saveAsItem.addActionListener(new SaveAsActionRelay(this));
        fileMenu.add(saveAsItem);

        gotoLineItem.setText("Goto line ...");
        gotoLineItem.addActionListener(new GotoLineActionRelay(this));
        fileMenu.add(gotoLineItem);
        fileMenu.add(separator2);

        runItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK));
        runItem.setText("Run");
        runItem.addActionListener(new RunItemActionRelay(this));
        fileMenu.add(runItem);

        stopItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK));
        stopItem.setText("Stop");
        stopItem.addActionListener(new HaltItemActionRelay(this));
        fileMenu.add(stopItem);

        pauseItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
        pauseItem.setText("Pause");
        pauseItem.addActionListener(new PauseItemActionRelay(this));
        fileMenu.add(pauseItem);

        holdItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_DOWN_MASK));
        holdItem.setText("Hold");
        holdItem.addActionListener(new HoldItemActionRelay(this));
        fileMenu.add(holdItem);

        skipItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK));
        skipItem.setText("Skip");
        skipItem.addActionListener(new SkipItemActionRelay(this));
        fileMenu.add(skipItem);
        fileMenu.add(separator3);

        copyToGeneratorItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
        copyToGeneratorItem.setText("Copy to generator ...");
        copyToGeneratorItem.addActionListener(new CopyToGeneratorActionRelay(this));
        fileMenu.add(copyToGeneratorItem);

        deleteAutoRunItem.setText("Delete auto run");
        deleteAutoRunItem.addActionListener(new DeleteAutoRunActionRelay(this));
        fileMenu.add(deleteAutoRunItem);

        scannerHitsItem.setText("Scanner hits");
        scannerHitsItem.setName("scannerHitMenu");
        scannerHitsItem.addActionListener(new CopyScannerHitsActionRelay(this));
        fileMenu.add(scannerHitsItem);

        updateFrequenciesItem.setText("Update Frequencies");
        // Same relay class as the toolbar button; configureComponents disables and hides this
        // item.
        updateFrequenciesItem.addActionListener(new UpdateFrequenciesActionRelay(this));
        fileMenu.add(updateFrequenciesItem);
        fileMenu.add(separator4);

        propertiesItem.setText("Properties ...");
        propertiesItem.addActionListener(new PropertiesActionRelay(this));
        fileMenu.add(propertiesItem);
        fileMenu.add(separator1);

        exitItem.setText("Exit");
        exitItem.addActionListener(new ExitActionRelay(this));
        fileMenu.add(exitItem);

        menuBar.add(fileMenu);

        editMenu.setText("Edit");
        editMenu.setContentAreaFilled(false);

        undoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK));
        undoItem.setText("Undo");
        // This item gets a second listener in initialize that calls the undo manager, so one click
        // runs both listeners.
        undoItem.addActionListener(new UndoItemActionRelay(this));
        editMenu.add(undoItem);

        redoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK));
        redoItem.setText("Redo");
        // Redo's action is attached in initialize, where the UndoManager exists.
        editMenu.add(redoItem);
        editMenu.add(separator5);

        cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));
        cutItem.setText("Cut");
        // Cut, Copy and Paste get their clipboard listeners in configureComponents.
        editMenu.add(cutItem);

        copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
        copyItem.setText("Copy");
        editMenu.add(copyItem);

        pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
        pasteItem.setText("Paste");
        pasteItem.addActionListener(new PasteItemActionRelay(this));
        editMenu.add(pasteItem);

        menuBar.add(editMenu);

        toolsMenu.setText("Tools");
        toolsMenu.setContentAreaFilled(false);
        toolsMenu.addActionListener(new ToolsMenuActionRelay(this));

        // Removed from the Tools menu again in configureComponents.
        installVideosItem.setText("Install videos");
        installVideosItem.addActionListener(new InstallVideosActionRelay(this));
        toolsMenu.add(installVideosItem);

        wifiSetupItem.setText("Wifi Setup");
        wifiSetupItem.addActionListener(new WifiSetupActionRelay(this));
        toolsMenu.add(wifiSetupItem);

        findGeneratorsItem.setText("Find Generators");
        findGeneratorsItem.addActionListener(new FindGeneratorsItemListener(this));
        toolsMenu.add(findGeneratorsItem);

        deviceInfoItem.setText("Device Info");
        deviceInfoItem.addActionListener(new DeviceInfoActionRelay(this));
        toolsMenu.add(deviceInfoItem);

        updateFirmwareItem.setText("Update Firmware");
        updateFirmwareItem.setToolTipText("");
        updateFirmwareItem.addActionListener(new UpdateFirmwareActionRelay(this));
        toolsMenu.add(updateFirmwareItem);

        refreshConsoleItem.setText("Refresh Console");
        refreshConsoleItem.addActionListener(new ShowLogActionRelay(this));
        toolsMenu.add(refreshConsoleItem);

        menuBar.add(toolsMenu);

        helpMenu.setText("Help");
        helpMenu.setContentAreaFilled(false);

        userGuideItem.setText("User guide");
        userGuideItem.addActionListener(new UserGuideActionRelay(this));
        helpMenu.add(userGuideItem);

        aboutItem.setText("About");
        aboutItem.addActionListener(new AboutActionRelay(this));
        helpMenu.add(aboutItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // Top row holds the toolbar buttons side by side, the split pane takes all remaining
        // space, and the bottom row holds the status field on the left and the port field on the
        // right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(6, 6, 6)
                                                .addComponent(openButton, GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(addStackButton, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(saveButton, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(runButton, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(stopButton, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(pauseButton, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(holdButton, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(skipButton, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 84, Short.MAX_VALUE)
                                                .addComponent(openRecentButton, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(updateFrequenciesButton, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(repeatButton, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(18, 18, 18)
                                                .addComponent(statusField, GroupLayout.PREFERRED_SIZE, 420, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(portField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                                .addGap(14, 14, 14)))
                                .addContainerGap())
                        .addComponent(mainSplitPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(pauseButton)
                                        .addComponent(stopButton)
                                        .addComponent(runButton)
                                        .addComponent(holdButton)
                                        .addComponent(skipButton)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(openRecentButton)
                                                .addComponent(updateFrequenciesButton))
                                        .addComponent(saveButton)
                                        .addComponent(addStackButton)
                                        .addComponent(openButton)
                                        .addComponent(repeatButton))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(mainSplitPane, GroupLayout.DEFAULT_SIZE, 681, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(portField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                                .addGap(9, 9, 9))
        );

        pack();
    }

    /**
     * Listener for control save button.
     */
    private void onSaveButton(ActionEvent evt) {
        save();
    }

    /**
     * Handles create new file command.
     */
    final void onNewFile(ActionEvent evt) {
        // The flags are set after setText so they end up as shown here whatever the document
        // listeners do when the text is cleared.
        editor.setText("");
        untitled = true;
        fileModified = false;
        // Goes through setCurrentFile so the title bar and the "file" property change listeners
        // see the placeholder name.
        setCurrentFile(new File("untitled.frq"));
    }

    /**
     * Show About dialog.
     */
    final void showAbout(ActionEvent evt) {
        // Shows product text and the running Java version taken from the java.version system
        // property; the dialog has no parent window, so it centres on the screen.
        JOptionPane.showMessageDialog(null,
                "\nExampleDevices  F100i \nhttp://devices.example\n\n"
                + "Version  7.3.4\nCopyright 2024 Example Devices Inc    \n\n"
                + "Java version " + System.getProperty("java.version")
                + "\n\nCompatible with F165i/P220/F125/F165/F170/F101/F104 generators.          \n\n",
                "About F100i", JOptionPane.INFORMATION_MESSAGE);
    }

    final void onOpenRecentMenu(ActionEvent evt) {
    }

    final void onHalt(ActionEvent evt) {
        haltProgram();
    }

    final void onExit(ActionEvent evt) {
        exitApp();
    }

    final void onRun(ActionEvent evt) {
        runProgram();
    }

    final void onPause(ActionEvent evt) {
        togglePause();
    }

    final void onSave(ActionEvent evt) {
        save();
    }

    final void onSaveAs(ActionEvent evt) {
        saveAs();
    }

    /**
     * Opens the file chooser in the last file's folder.
     */
    final void onOpenItem(ActionEvent evt) {
        // Both open commands start in lastFilePath and replace the editor text; the stack variant
        // in onAppendFile starts in appDataDirectory and appends.
        openFiles(lastFilePath, false);
    }

    final void onOpenFile(ActionEvent evt) {
        openFiles(lastFilePath, false);
    }

    final void onRefresh(ActionEvent evt) {
        // Command 20 is also what onFindGenerators sends, but this path has no running-program
        // guard.
        controller.command = 20;
    }

    /**
     * Command to go to a line.
     */
    final void onGotoLine(ActionEvent evt) {
        String line;
        int number;
        line = JOptionPane.showInputDialog(null, "Enter line number:", "Go to line", JOptionPane.QUESTION_MESSAGE);
        if (line == null) {
            return;
        }
        if (line.length() < 1) {
            return;
        }
        try {
            number = Integer.parseInt(line);
        } catch (NumberFormatException ex) {
            return;
        }
        if (number < 1) {
            return;
        }
        try {
            // findLineOffset is run twice on the same text, once to check for -1 and once for the
            // position.
            if (findLineOffset(editor.getText(), number) >= 0) {
                editor.setCaretPosition(findLineOffset(editor.getText(), number));
            }
        } catch (Exception ex) {
            System.err.println("exception gotoLineMenu");
            System.err.println(ex.toString());
            System.err.println(ex.getMessage());
            System.err.println(ex.getLocalizedMessage());
        }
    }

    final void onRunItem(ActionEvent evt) {
        runProgram();
    }

    final void onHaltItem(ActionEvent evt) {
        haltProgram();
    }

    final void onPauseItem(ActionEvent evt) {
        togglePause();
    }

    final void onHold(ActionEvent evt) {
        toggleHold();
    }

    final void onHoldItem(ActionEvent evt) {
        toggleHold();
    }

    final void onSkip(ActionEvent evt) {
        skipLine();
    }

    final void onSkipItem(ActionEvent evt) {
        skipLine();
    }

    /**
     * User selected command from menu
     */
    final void onCopyToGenerator(ActionEvent evt) {
        JFileChooser fileChooser;
        int result;
        String userMessage;

        // This guard recurs in most device commands: while runState is stateRunning the command is
        // refused with a dialog and controller.command is left alone.
        if (runState == stateRunning) {

            userMessage =   "Stop program first!  ";
            JOptionPane.showMessageDialog(null, userMessage, "Program is running", JOptionPane.ERROR_MESSAGE);
            return;
        }
        userMessage
                = "This will copy program file(s) to your generator.     \n\n"
                + "CAUTION: DO NOT INTERRUPT THIS PROCESS UNTIL IT IS DONE.         \n\n"
                + "An interruption could corrupt the program files on your generator.     \n"
                + "Make sure you have tested the files first and they are error free.     \n"
                + "First turn off RF generating equipment.    \n\n"
                + "Are you sure you want to do this?\n\n";
        result = JOptionPane.showConfirmDialog(null, userMessage, "Attention!", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
        // Any answer except OK cancels.
        if (result != JOptionPane.OK_OPTION) {
            return;
        }

        if (lastFilePath != null) {
            fileChooser = new javax.swing.JFileChooser(lastFilePath);
        } else {
            fileChooser = new javax.swing.JFileChooser();
        }
        // The chooser is sized to 70% of the window's current width and height, e.g. 1000 x 800
        // becomes 700 x 560.
        Dimension d = this.getBounds().getSize();
        double width = d.getWidth() * 0.7;
        double height = d.getHeight() * 0.7;
        fileChooser.setPreferredSize(new Dimension((int) width, (int) height));
        fileChooser.setFileHidingEnabled(false);
        // Hidden files are shown and several files can be picked at once; an approved dialog with
        // no files selected does nothing.
        fileChooser.setMultiSelectionEnabled(true);

        result = fileChooser.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            if (fileChooser.getSelectedFiles().length < 1) {
                return;
            }
            // The selected File array is passed to the controller before the command code is set,
            // so the files are in place when the command is stored.
            controller.setFilesToCopy(fileChooser.getSelectedFiles());
            controller.command = 6;

            // The log line is written as soon as the command is stored, before the controller has
            // acted on it.
            logMessage("Copy to FGen: copied " + String.valueOf(fileChooser.getSelectedFiles().length)
                    + " file(s). First file is " + fileChooser.getSelectedFile().getName());
        }
    }

    final void onNoOp8(ActionEvent evt) {

    }

    final void onDeviceInfo(ActionEvent evt) {
        String userMessage;

        if (runState == stateRunning) {

            userMessage =   "Stop program first!  ";
            JOptionPane.showMessageDialog(null, userMessage, "Program is running", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Sets stateDeviceInfo, not stateRunning, so the "Stop program first!" guards do not block
        // after this path.
        controller.command = 1;
        runState = stateDeviceInfo;
    }

    final void onDeleteAutoRun(ActionEvent evt) {
        String userMessage;

        if (runState == stateRunning) {

            userMessage =   "Stop program first!  ";
            JOptionPane.showMessageDialog(null, userMessage, "Program is running", JOptionPane.ERROR_MESSAGE);
            return;
        }
        userMessage
                = "This will delete the autorun file on your generator. \n"
                + "Confirm you want to do this.    ";
        int result = JOptionPane.showConfirmDialog(null, userMessage, "Delete auto run", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
        if (result != JOptionPane.OK_OPTION) {
            return;
        }
        controller.command = 10;
    }

    /**
     * Set the properties.
     */
    final void onProperties(ActionEvent evt) {
        JPanel p;
        boolean ok;

        if (runState == stateRunning) {

            String  userMessage =   "Stop program first!  ";
            JOptionPane.showMessageDialog(null, userMessage, "Program is running", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // When the controller reports busy the dialog is not shown at all and no message is given.
        if (controller.busy) {
            return;
        }
        p = new JPanel(new GridBagLayout());
        p.setBorder(BorderFactory.createEmptyBorder(30, 4, 20, 30));
        // Shows the controller's current status message, then asks for the device list, which can
        // change that message.
        statusPane.setText(controller.status.message);
        statusPane.setFont(statusPane.getFont().deriveFont((float) editFontSize));
        String selection;
        // The list fills the editable generator combo; because it is editable, a port not in the
        // list can be typed in.
        List<String> generators = controller.listDevices("all");
        String msg;
        msg = "Fetching device list... ";
        // Clears the status line only if it still holds the exact fetching message, so any other
        // message left by listDevices stays visible.
        if (controller.status.message.equals(msg)) {
            controller.status.message = "";
            statusPane.setText(controller.status.message);
            statusPane.setFont(statusPane.getFont().deriveFont((float) editFontSize));
        }
        JComboBox box = new JComboBox(generators.toArray());
        box.setEditable(true);

        p.add(new JLabel("Generator"), makeConstraints(0, 0));
        p.add(box, makeConstraints(1, 0));

        JButton scanner = new JButton();
        scanner.setText("Scan Network");
        scanner.setFont((new java.awt.Font("Arial", 0, buttonFontSize)));
        scanner.addActionListener(new RefreshActionRelay(this));
        p.add(scanner, makeConstraints(1, 1));

        // Index i in this list is size i + 8, so editFontSize 14 selects index 6 and choosing "20"
        // (index 12) stores 20.
        String[] numbers = new String[]{
            "8", "9", "10", "11", "12", "13",
            "14", "15", "16", "17", "18",
            "19", "20", "21", "22", "23", "24",
            "25", "26", "27", "28"};
        JComboBox fontList = new JComboBox(numbers);
        fontList.setSelectedIndex(editFontSize - 8);
        JComboBox menuFontList = new JComboBox(numbers);
        menuFontList.setSelectedIndex(menuFontSize - 8);

        p.add(new JSeparator(), makeConstraints(0, 2));
        p.add(new JSeparator(), makeConstraints(1, 2));

        p.add(new JLabel("  "), makeConstraints(0, 3));
        p.add(new JLabel(" "), makeConstraints(1, 3));

        p.add(new JLabel("Edit font size"), makeConstraints(0, 4));
        p.add(fontList, makeConstraints(1, 4));

        p.add(new JLabel("Menu font size"), makeConstraints(0, 5));
        p.add(menuFontList, makeConstraints(1, 5));

        //
        // now display this dialog
        //
        ok = (JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(null, p, "F100 Properties", JOptionPane.OK_CANCEL_OPTION));
        // Cancel, or an OK with an empty or null generator entry, returns before anything is
        // stored, so font changes made in the same dialog are dropped too.
        if (ok) {
            selection = (String) box.getSelectedItem();
            if (selection == null) {
                return;
            }
            if (selection.length() < 1) {
                return;
            }
            if (selection.startsWith("http://")) {
                int i;
                i = selection.indexOf("      ");
                if (i > 4) {
                    selection = selection.substring(0, i);
                }
                settings.put("port", selection);
                controller.setPort(selection);
                portField.setText(selection);
            } else {
                int ii = selection.indexOf("   [ ");
                if (ii >= 0) {
                    selection = selection.substring(0, ii);
                }
                settings.put("port", selection);
                controller.setPort(selection);
                portField.setText(selection);
            }
            // The chosen edit size is applied at once to the editor and status pane.
            editFontSize = fontList.getSelectedIndex() + 8;
            settings.put("editfontsize", Integer.toString(editFontSize));
            editor.setFont(editor.getFont().deriveFont((float) editFontSize));
            statusPane.setFont(statusPane.getFont().deriveFont((float) editFontSize));

            // The menu size is only stored; menus take it when configureComponents runs in the
            // next window construction.
            menuFontSize = menuFontList.getSelectedIndex() + 8;
            settings.put("menufontsize", Integer.toString(menuFontSize));
            // Settings are written before the controller command is set, so the new port is
            // already on disk.
            saveSettings();
            controller.command = 15;
        }
    }

    /**
     * Builds grid constraints for the Properties panel: horizontal fill, 4 pixels top and bottom,
     * 4 on the right.
     */
    private static GridBagConstraints makeConstraints(int col, int row) {
        int vpad;
        int hpad;
        GridBagConstraints gbc;

        gbc = new GridBagConstraints();
        gbc.gridx = col;
        gbc.gridy = row;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        vpad = 4;
        hpad = 4;
        gbc.insets = new Insets(vpad, hpad * 2, vpad, hpad);
        // Replaces the left inset set above: column 0 gets 4 pixels and column 1 gets 4 + 8 = 12,
        // which spaces the value column from the labels.
        gbc.insets.left = hpad + (col * 2 * hpad);
        return gbc;
    }

    final void onInstallVideos(ActionEvent evt) {

    }

    final void onUndoItem(ActionEvent evt) {
    }

    /**
     * Set up the wifi network name and password.
     */
    final void onWifiSetup(ActionEvent evt) {
        String userMessage;
        int result;

        if (runState == stateRunning) {

            userMessage =   "Stop program first!  ";
            JOptionPane.showMessageDialog(null, userMessage, "Program is running", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Cleared before the dialogs, so a stale message is not on screen while the user types.
        controller.status.message = "";
        userMessage
                = "\nThis will configure a f165i or f104 for your wifi network.     \n\n"
                + "First connect the generator to USB and click ok   \n\n";
        result = JOptionPane.showConfirmDialog(null, userMessage, "Wifi Setup", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (result != JOptionPane.OK_OPTION) {
            return;
        }
        // A cancelled or empty network name stops here without setting the command; the name is
        // stored on the controller only after this check.
        String name = JOptionPane.showInputDialog(null, "Enter your Wifi network name. \n"
                + "This is the network you use to connect to the Internet:   ",
                "WiFi Name", JOptionPane.QUESTION_MESSAGE);
        if (name == null) {
            return;
        }
        if (name.length() < 1) {
            return;
        }
        controller.wifiName = name;
        String password = JOptionPane.showInputDialog(null, "Enter your Wifi password:", "WiFi  Password", JOptionPane.QUESTION_MESSAGE);
        // A cancelled or empty password is stored as null rather than as an empty string.
        if (password == null || password.length() < 1) {
            controller.wifiPassword = null;
        } else {
            controller.wifiPassword = password;
        }
        // Name and password are placed on the controller before the command code, in that order.
        controller.command = 18;
    }

    /**
     * User wants the guide.
     */
    final void onUserGuide(ActionEvent evt) {
        String path = "https://devices.example/docs/userGuides/3.0/guide.html";
        // Uses the desktop browser when the Desktop API is available; otherwise it runs xdg-open
        // with the address. Failures in either case are printed to standard error and the method
        // returns.
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            try {
                desktop.browse(new URI(path));
            } catch (Exception ex) {
                System.err.println("exception userGuideMenuAction");
                System.err.println(ex.toString());
                System.err.println(ex.getMessage());
                System.err.println(ex.getLocalizedMessage());
            };
        } else {
            Runtime runtime = Runtime.getRuntime();
            try {
                runtime.exec("xdg-open " + path);
            } catch (IOException ex) {
                System.err.println("exception userGuideMenuAction");
                System.err.println(ex.toString());
                System.err.println(ex.getMessage());
                System.err.println(ex.getLocalizedMessage());
            }
        }
    }

    final void onRepeatToggle(ActionEvent evt) {
        // Flips the sign to switch repeat on or off: -3 becomes 3 (on, 2 repeats remaining,
        // "Repeating"), and 3 becomes -3 (off, 0 remaining, "Repeat").
        repeatCount = repeatCount * -1;
        if (repeatCount > 0) {
            repeatButton.setSelected(true);
            repeatRemaining = repeatCount - 1;
        } else {
            repeatRemaining = 0;
            repeatButton.setSelected(false);
        }
        // When repeatCount is 0 neither text is set: the toggle leaves it at 0, the button is
        // deselected and its label stays as it was.
        if (repeatCount < 0) {
            repeatButton.setText("Repeat");
        }
        if (repeatCount > 0) {
            repeatButton.setText("Repeating");
        }
    }

    final void onStatusField(ActionEvent evt) {

    }

    final void onFileMenu(ActionEvent evt) {

    }

    /**
     * Handles the Open recent button, actually display it as a popup menu.
     */
    final void onShowRecentMenu(ActionEvent evt) {
        // A new popup is built each time from the slots that hold a path. Adding a menu item here
        // takes it out of openRecentMenu, as a Swing component has one parent; addRecentPath adds
        // the items back there.
        JPopupMenu recentMenu = new JPopupMenu("Menu");
        recentMenu.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        for (int count = 0; count < 10; count++) {
            if (recentPaths[count] != null) {
                recentMenu.add(recentMenuItems[count]);
            }
        }
        recentMenu.show(openRecentButton, 0, openRecentButton.getHeight());
    }

    final void onToolsMenu(ActionEvent evt) {

    }

    /**
     * Append files to the already open file.
     */
    final void onAppendFile(ActionEvent evt) {
        // Appends the chosen files to the current text instead of replacing it.
        openFiles(appDataDirectory, true);
    }

    final void onMaximize(WindowEvent evt) {
        this.setExtendedState(MainWindow.MAXIMIZED_BOTH);
    }

    final void onCopyHitsToEditor(ActionEvent evt) {
        String fileText;
        String f;
        String userMessage;
        List<NormalizedRecord> rr;

        if (runState == stateRunning) {

            userMessage =   "Stop program first!  ";
            JOptionPane.showMessageDialog(null, userMessage, "Program is running", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // An empty hit list shows an information dialog and leaves the editor untouched.
        if (controller.scannerResults.entries.isEmpty()) {
            userMessage =   "No scanner hits!  ";
            JOptionPane.showMessageDialog(null, userMessage, "No scanner hits",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        rr = controller.scannerResults.entries;
        String s;
        fileText = "";
        // For each record the first field is used unless it starts with "0"; then the third field
        // is used unless it too starts with "0"; a record with both fields starting with "0" adds
        // nothing. Each chosen value goes on its own line.
        for (NormalizedRecord nr : rr) {
            f = nr.first;
            if (f.startsWith("0")) {
                f = nr.third;
                if (!f.startsWith("0")) {
                    s = nr.third;
                    fileText = fileText + s + "\n";
                }
            } else {
                s = nr.first;
                fileText = fileText + s + "\n";

            }
        }
        // onNewFile resets the editor, title and flags first, and the hit text is then put into
        // the new untitled document.
        onNewFile(evt);
        editor.setText(fileText);
        editor.setFont(editor.getFont().deriveFont((float) editFontSize));
        // Marked modified after onNewFile cleared the flag, so exiting offers to save the hit
        // list.
        fileModified = true;
    }

    final void onUpdateFrequencies(ActionEvent evt) {
        String userMessage;

        if (runState == stateRunning) {

            userMessage =   "Stop program first!  ";
            JOptionPane.showMessageDialog(null, userMessage, "Program is running", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Brings the Status tab forward before the controller starts, and the log entry is written
        // as soon as the command is stored.
        tabs.setSelectedIndex(0);
        controller.command = 11;

        logMessage("Updated frequencies");
    }

    final void onBaselineChanged(ChangeEvent evt) {

    }

    final void onUpdateFirmware(ActionEvent evt) {
        String userMessage;

        if (runState == stateRunning) {

            userMessage =   "Stop program first!  ";
            JOptionPane.showMessageDialog(null, userMessage, "Program is running", JOptionPane.ERROR_MESSAGE);
            return;
        }
        userMessage
                = "\nThis will update the firmware on your generator.     \n\n"
                + "CAUTION: DO NOT INTERRUPT THIS PROCESS UNTIL IT IS DONE.         \n"
                + "An interruption could corrupt the firmware on your generator.     \n\n"
                + "First turn off RF generating equipment.    \n\n"
                + "Are you sure you want to do this?\n\n";
        int result = JOptionPane.showConfirmDialog(null, userMessage, "Attention!", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
        if (result != JOptionPane.OK_OPTION) {
            return;
        }
        // Status tab first, then the command code, then the log entry; the log line does not wait
        // for the controller.
        tabs.setSelectedIndex(0);
        controller.command = 14;

        logMessage("Updated firmware");
    }

    final void onSplitChanged(PropertyChangeEvent evt) {

    }

    final void onStatusPaneChanged(PropertyChangeEvent evt) {

    }

    final void onFindGenerators(ActionEvent evt) {

        if (runState == stateRunning) {
            String userMessage =   "Stop program first!  ";
            JOptionPane.showMessageDialog(null, userMessage, "Program is running", JOptionPane.ERROR_MESSAGE);
            return;
        }
        controller.command = 20;
    }

    /**
     * User moved the scanner sensitivity slider.
     */
    final void onSensitivityChanged(ChangeEvent evt) {
        JSlider source;
        int newValue;
        int sensitivity;

        source = (JSlider) evt.getSource();
        // Events fired while the thumb is being dragged are ignored; only the final value is
        // applied, stored and saved.
        if (source.getValueIsAdjusting()) {
            return;         //  in scroll loop
        }
        newValue = source.getValue();

        // 100 is turned into 99 so the derived sensitivity is at least 1. A slider at 97 gives
        // sensitivity 3, and at 100 gives 1.
        if (newValue == 100) {
            newValue = 99;
        }
        sensitivity = 100 - newValue;
        controller.scanSensitivity = sensitivity;
        // The label shows the slider position, not the stored sensitivity, which is 100 minus it.
        sensitivityLabel.setText("Sensitivity: " + Integer.toString(newValue));
        settings.put("scansensitivity", Integer.toString(sensitivity));
        // The settings file is rewritten on each released slider change.
        saveSettings();

    }

    final void onPasteItem(ActionEvent evt) {

    }

    final void onShowLog(ActionEvent evt) {
        try {
            // Copies the connection's log text into the Console tab; any exception, such as a
            // connection that is not there yet, is printed to standard error and the console keeps
            // its old text.
            consoleArea.setText(controller.connection.log.toString());
        } catch (Exception ex) {
            System.err.println("exception logThis");
            System.err.println(ex.toString());
            System.err.println(ex.getMessage());
            System.err.println(ex.getLocalizedMessage());
        }
    }

    /**
     * Looks for the Nimbus look and feel among those installed and sets it; if it is absent the
     * default stays, and each failure is printed and logged. The window is then created through
     * EventQueue.invokeLater so construction runs on the Swing event thread.
     */
    public static void main(String args[]) {
        /*
         * Set the Nimbus look and feel
         */

        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            System.err.println("exception classNotFound");
            System.err.println(ex.toString());
            System.err.println(ex.getMessage());
            System.err.println(ex.getLocalizedMessage());
            Logger.getLogger(MainWindow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            System.err.println("exception ");
            System.err.println(ex.toString());
            System.err.println(ex.getMessage());
            System.err.println(ex.getLocalizedMessage());
            Logger.getLogger(MainWindow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            System.err.println("exception");
            System.err.println(ex.toString());
            System.err.println(ex.getMessage());
            System.err.println(ex.getLocalizedMessage());
            Logger.getLogger(MainWindow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            System.err.println("exception");
            System.err.println(ex.toString());
            System.err.println(ex.getMessage());
            System.err.println(ex.getLocalizedMessage());
            Logger.getLogger(MainWindow.class.getName()).log(Level.SEVERE, null, ex);
        }

        /*
         * Create and display the form
         */
        EventQueue.invokeLater(new Launcher());

    }

    /**
     * Starts the controller.
     */
    public void startController() {
        // Starts the controller created in the constructor.
        controller.start();
    }

    /**
     * Various initialization typically left to do by the gui builder.
     */
    private void initialize() {
        String path,
                filename,
                selection,
                key,
                text;
        byte[] logBytes;
        Document doc;

        try {
            // The icon is read through the class loader; an IOException is printed and the window
            // keeps the default icon.
            setIconImage(ImageIO.read(getClass().getClassLoader().getResource("res/f100i.png")));
        } catch (IOException ex) {
            System.err.println("exception myInit");
            System.err.println(ex.toString());
            System.err.println(ex.getMessage());
            System.err.println(ex.getLocalizedMessage());
        }
        title = "Example Devices F100i";
        // The recent-file arrays are created here, so nothing in initComponents may touch them.
        recentPaths = new String[10];
        defaultDirectory = FileSystemView.getFileSystemView().getDefaultDirectory() + "\\";
        appDataDirectory = defaultDirectory + "ARRife/";
        recentMenuItems = new JMenuItem[10];
        openRecentAction = new OpenRecentAction(this);
        // Each recent slot gets its item, its "openPath" + n name and the shared action; every
        // path starts as null before the settings are read.
        for (int count = 0; count < 10; count++) {
            recentMenuItems[count] = new JMenuItem();
            recentMenuItems[count].setName("openPath" + String.valueOf(count));
            recentMenuItems[count].setAction(openRecentAction);
            recentPaths[count] = null;
        }
        // Runs after title is set so the title bar reads "untitled.frq - " followed by the
        // application name.
        setCurrentFile(new File("untitled.frq"));
        untitled = true;
        lastFilePath = null;
        //  configure the default settings location and name
        filename = "/.f100/f100.cfg";
        // Creates the settings folder, if it is not there, before settingsPath is read or written.
        path = System.getProperty("user.home") + "/.f100";
        new File(path).mkdirs();
        settings = new Properties();
        settingsPath = System.getProperty("user.home") + filename;
        // These values apply only when the settings file cannot be opened. If it opens, a missing
        // key gives different defaults: button 15, menu 14, edit 15.
        buttonFontSize = 16;
        menuFontSize = 16;
        editFontSize = 14;
        statusHeight = 300;
        // Everything up to the catch needs the settings file; when it is missing the port field
        // stays empty, repeat values and sensitivity stay at their field defaults and no recent
        // paths are loaded.
        try (InputStream input = new FileInputStream(settingsPath)) {
                //  load a properties file
            settings.load(input);
                //  if buttonfontsize is missing set it to the default
            text = settings.getProperty("buttonfontsize", "15");
            // Font sizes are checked against their floors only after all the values are parsed.
            buttonFontSize = (byte) Integer.parseInt(text);
            text = settings.getProperty("menufontsize", "14");
            menuFontSize = (byte) Integer.parseInt(text);
            text = settings.getProperty("editfontsize", "15");
            editFontSize = Integer.parseInt(text);
            text = settings.getProperty("statusheight", "300");
            statusHeight = Integer.parseInt(text);
            text = settings.getProperty("scansensitivity", "3");
            // The slider runs the other way from the stored value: a stored 3 puts the slider at
            // 97.
            controller.scanSensitivity = Integer.parseInt(text);
            int sensitivitySetting = 100 - controller.scanSensitivity;
                //  since the slider ranges backwards
            sensitivitySlider.setValue(sensitivitySetting);

            // Sizes under these floors fall back to 15 for buttons and 14 for menus; the edit font
            // is raised to 10.
            if (buttonFontSize < 5) {
                buttonFontSize = 15;
            }
            if (menuFontSize < 5) {
                menuFontSize = 14;
            }
            if (editFontSize < 10) {
                editFontSize = 10;
            }
            openRecentMenu.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
            // Reads path0, path1 and on in order and stops at the first missing or empty key, so
            // entries after a gap are not loaded.
            for (int count = 0; count < 10; count++) {
                key = "path" + String.valueOf(count);
                selection = settings.getProperty(key);
                recentPaths[count] = selection;
                if (selection == null) {
                    break;
                }
                if (selection.length() < 1) {
                    break;
                }
                recentMenuItems[count].setText(selection);
                recentMenuItems[count].setFont((new java.awt.Font("Arial", 0, menuFontSize)));
                openRecentMenu.add(recentMenuItems[count]);
            }
            // May be null here; the reopen step below checks for that.
            lastFilePath = settings.getProperty("lastfile");
            selection = settings.getProperty("port");
            // A stored port is shown and handed to the controller; without one the field shows
            // placeholder text and the controller is not given a port.
            if (selection != null) {
                portField.setText(selection);
                controller.setPort(selection);
            } else {
                portField.setText("Default port");
            }
            // restore any stored http ports
            for (int count = 0; count < 10; count++) {
                // Stops at the first missing entry or one shorter than three characters; entries
                // found go into the same index of controller.httpPorts.
                key = "httpPort" + String.valueOf(count);
                selection = settings.getProperty(key);
                if (selection == null) {
                    break;
                }
                if (selection.length() < 3) {
                    break;
                }
                controller.httpPorts[count] = selection;
            }
            //  Read in Repeat count and time
            text = settings.getProperty("repeat", "3");
            // The stored count is negated so the application always starts with repeat switched
            // off, keeping the count for when the user turns it on.
            repeatCount = Integer.parseInt(text);
            text = settings.getProperty("repeattime", "28800");
            repeatTime = Integer.parseInt(text);
            repeatCount = (-1) * repeatCount;
            repeatRemaining = 0;
            paused = false;
        } catch (IOException ex) {
            System.err.println("exception properties");
            System.err.println(ex.toString());
            System.err.println(ex.getMessage());
            System.err.println(ex.getLocalizedMessage());
        }
        //  if a current files was saved in the settings file, reopen
        if (lastFilePath != null) {
            if (lastFilePath.length() > 0) {
                // loadFile already records the file as current; the extra setCurrentFile repeats
                // that with the same path. A failed load leaves the untitled state in place.
                if (loadFile(lastFilePath, false)) {
                    setCurrentFile(new File(lastFilePath));
                }
            }
        }
        //  now install edit listeners for changes
        doc = editor.getDocument();
        // Installed after the last file is reopened, so that load is not seen by this listener.
        doc.addDocumentListener(new DocumentDirtyListener(this));
        editor.addMouseListener(new TextPopupListener());
        editor.setFont(editor.getFont().deriveFont((float) editFontSize));
        //  read and display the log
        try {
            path = System.getProperty("user.home") + "/.f100/f100.log";
            // The whole log file is read into the Log tab; if it does not exist yet the exception
            // is printed and the tab stays empty.
            logBytes = Files.readAllBytes(Paths.get(path));
            text = new String(logBytes);
            logPane.setText(text);
        } catch (Exception ex) {
            System.err.println("exception log file");
            System.err.println(ex.toString());
            System.err.println(ex.getMessage());
            System.err.println(ex.getLocalizedMessage());
        }

        // fire every 225 ms
        refreshTimer = new Timer(225, new StatusTickListener(this));

        // Add a caret listener to detect status cursor changes
        editor.addCaretListener(new LineNumberListener(this));
        // Replaces EXIT_ON_CLOSE so that closing goes through WindowCloseAdapter rather than
        // ending the process straight away.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowCloseAdapter(this));

        // Define key combinations for undo and redo
        KeyStroke undoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK);
        KeyStroke redoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK);
        // One UndoManager records edits through UndoRecorder and is shared by the menu listeners
        // and the key actions below.
        UndoManager undoManager = new UndoManager();
        editor.getDocument().addUndoableEditListener(new UndoRecorder(this, undoManager));
        undoItem.addActionListener(event
                -> {
            // Undo or redo with nothing to undo or redo throws, and the exception is caught so
            // nothing happens.
            try {
                undoManager.undo();
            } catch (CannotUndoException ex) {
            }
        });
        redoItem.addActionListener(event
                -> {
            try {
                undoManager.redo();
            } catch (CannotRedoException e) {
            }
        });
        // Bound with WHEN_IN_FOCUSED_WINDOW so Ctrl+Z and Ctrl+Y reach the editor's actions while
        // any component in the window has focus.
        editor.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(undoKeyStroke, "undoKeyStroke");
        editor.getActionMap().put("undoKeyStroke", new UndoAction(this, undoManager));
        editor.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(redoKeyStroke, "redoKeyStroke");
        editor.getActionMap().put("redoKeyStroke", new RedoAction(this, undoManager));
        refreshTimer.start();
    }

    /**
     * Updates the title to "name - application" and fires a "file" property change with the old
     * and new File; the field initializer means oldFile is not null even on the first call.
     */
    private void setCurrentFile(File file) {
        File oldFile;

        oldFile = currentFile;
        currentFile = file;
        setTitle(currentFile.getName() + " - " + title);
        firePropertyChange("file", oldFile, currentFile);
    }

    private File getCurrentFile() {
        return currentFile;
    }

    /**
     * Log an application message to our log file.
     */
    private void logMessage(String message) {
        // Appends a time-stamped line to the Log tab and then rewrites the log file with the whole
        // tab text, so the file and the tab stay the same. Failures are printed to standard error.
        DateFormat dateFormat;
        Date date;
        Document doc;
        BufferedWriter writer;

        // The pattern ends in " :" and the message follows with no space.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss :");
        date = new Date();
        try {
            doc = logPane.getDocument();
            doc.insertString(doc.getLength(), dateFormat.format(date) + message + "\n", null);
            // FileWriter without the append flag replaces the file each time; the new content is
            // the full pane text, which already includes earlier lines read at startup.
            writer = new BufferedWriter(new FileWriter(System.getProperty("user.home") + "/.f100/f100.log"));
            writer.write(logPane.getText());
            writer.close();
        } catch (Exception ex) {
            System.err.println("exception logThis");
            System.err.println(ex.toString());
            System.err.println(ex.getMessage());
            System.err.println(ex.getLocalizedMessage());
        }
    }

    /**
     * Handles loading of user files.
     */
    boolean loadFile(String path, boolean append) {

        File selection;
        String fileText;
        String currentLine;

        // Reads the file line by line and adds "\n" after each line. A missing file prints the
        // error and returns false with the editor unchanged.
        selection = new File(path);
        fileText = "";
        try {
            Scanner sc = new Scanner(selection);
            // hasNext looks for a token, so reading stops once only whitespace remains: "a\n\n\n"
            // loads as "a\n".
            while (sc.hasNext()) {
                currentLine = sc.nextLine();
                fileText = fileText + currentLine + "\n";
            }
            sc.close();
        } catch (FileNotFoundException exception) {
            System.err.println("exception loadFile");
            System.err.println(exception.toString());
            System.err.println(exception.getMessage());
            System.err.println(exception.getLocalizedMessage());
            return false;
        }
        //  fix problem for text files from windows
        fileText = fileText.replaceAll("\\r\\n", "\n");
        // A plain load replaces the editor text; an append adds a "# File name starts here ----"
        // header between blank lines, then the file text, after the current text.
        if (!append) {
            editor.setText(fileText);
        } else {
            currentLine = "\n\n# File " + selection.getName() + " starts here ----\n\n";
            fileText = currentLine + fileText;
            editor.setText(editor.getText() + fileText);
        }
        editor.setFont(editor.getFont().deriveFont((float) editFontSize));
        editor.setCaretPosition(0);
        // A plain load makes the file current and clean and records it as "lastfile" without
        // saving settings; callers such as openFiles save them. An append only marks the text
        // modified and keeps the current file.
        if (!append) {
            fileModified = false;
            untitled = false;
            lastFilePath = selection.getAbsolutePath();
            setCurrentFile(selection);
            settings.put("lastfile", selection.getAbsolutePath());
        } else {
            fileModified = true;
        }
        return true;
    }

    void saveSettings() {
        // Writes every property to settingsPath, replacing the file; a failure is printed and the
        // settings stay in memory.
        try (OutputStream output = new FileOutputStream(settingsPath)) {
            settings.store(output, null);
        } catch (IOException ex) {
            System.err.println("exception saveProperties");
            System.err.println(ex.toString());
            System.err.println(ex.getMessage());
            System.err.println(ex.getLocalizedMessage());
            //   unable to save properties
        }
    }

    /**
     * Add a path to the recent path list.
     */
    void addRecentPath(String path) {
        int count;
        // Shifts entries one slot down from the end: with [A, B] in slots 0 and 1, B moves to 2
        // and A to 1. The entry in slot 9 is dropped. The same path is not removed from later
        // slots, so re-adding A gives [A, A, B].
        for (count = 9; count > 0; count--) {
            if (recentPaths[count - 1] == null) {
                continue;
            }
            recentPaths[count] = recentPaths[count - 1];
            settings.put("path" + String.valueOf(count), recentPaths[count]);
            recentMenuItems[count].setText(recentPaths[count]);
        }
        // The new path takes slot 0 in the array, the menu item text and the "path0" key; saving
        // the settings is left to the caller.
        recentPaths[0] = path;
        recentMenuItems[0].setText(recentPaths[0]);
        settings.put("path0", path);
        // The submenu is rebuilt from scratch so it lists each non-null slot once, in slot order.
        openRecentMenu.removeAll();
        for (count = 0; count < 10; count++) {
            if (recentPaths[count] != null) {
                openRecentMenu.add(recentMenuItems[count]);
            }
        }
    }

    private void initLater() {

        // Queued on the event thread so DividerResetTask runs after the constructor, and whatever
        // called it, have finished.
        SwingUtilities.invokeLater(new DividerResetTask(this));
    }

    private void configureComponents() {
        // These listeners are added here, after the components were built in initComponents.
        pasteItem.addActionListener(new PasteAction(this));
        copyItem.addActionListener(new CopyAction(this));
        cutItem.addActionListener(new CutAction(this));
        // Takes the recent submenu out of the File menu; recent files are reached through the
        // toolbar popup.
        fileMenu.remove(openRecentMenu);

        editor.setMargin(new Insets(3, 3, 3, 3));
        statusField.setMargin(new Insets(3, 3, 3, 3));
        logPane.setMargin(new Insets(3, 3, 3, 3));
        //  clear the help pane
        editorSplitPane.setRightComponent(null);
        statusPane.setBackground(Color.decode("0x004080"));
        statusPane.setForeground(Color.WHITE);

        SimpleAttributeSet set = new SimpleAttributeSet(editor.getParagraphAttributes());
        // Applies a line spacing of -0.2 to the editor's paragraphs; the same setting is repeated
        // below for the status, log and hits panes.
        StyleConstants.setLineSpacing(set, -0.2f);
        editor.setParagraphAttributes(set, true);
        editorScroll.setViewportView(editor);
        mainSplitPane.setBorder(new EmptyBorder(5, 6, 8, 6));
        editorScroll.setAlignmentX(Component.LEFT_ALIGNMENT);
        editorSplitPane.setPreferredSize(new Dimension(800, 300));
        editorSplitPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        tabs.setBorder(new EmptyBorder(0, 0, 0, 0));
        SimpleAttributeSet setTwo = new SimpleAttributeSet(statusPane.getParagraphAttributes());
        StyleConstants.setLineSpacing(setTwo, -0.2f);
        statusPane.setParagraphAttributes(setTwo, true);
        statusPane.setBackground(Color.decode("0x004080"));
        statusPane.setBorder(BorderFactory.createLineBorder(Color.decode("0x004080"), 5));
        // Nimbus paints text panes white whatever their background; this pane paints its own.
        UIDefaults statusDefaults = new UIDefaults();
        // Nimbus paints a text pane's background with its own painter; this per-component override
        // fills with the pane's own background colour so the dark status colour shows.
        statusDefaults.put("TextPane[Enabled].backgroundPainter", (Painter<JComponent>) (g, c, w, h) -> {
            g.setColor(c.getBackground());
            g.fillRect(0, 0, w, h);
        });
        statusPane.putClientProperty("Nimbus.Overrides", statusDefaults);
        statusPane.setForeground(Color.WHITE);

        logPane.setBorder(BorderFactory.createLineBorder(Color.decode("0xFFFFFF"), 5));
        logPane.setName("logText");
        SimpleAttributeSet setThree = new SimpleAttributeSet(logPane.getParagraphAttributes());
        StyleConstants.setLineSpacing(setThree, -0.2f);
        logPane.setParagraphAttributes(setThree, true);

        scannerHitsArea.setBorder(BorderFactory.createLineBorder(Color.decode("0xFFFFFF"), 5));
        scannerHitsArea.setName("DBHitsTextArea");
        SimpleAttributeSet setFour = new SimpleAttributeSet(scannerHitsArea.getParagraphAttributes());
        StyleConstants.setLineSpacing(setFour, -0.2f);
        scannerHitsArea.setParagraphAttributes(setFour, true);
        tabs.setSelectedIndex(0);
        // Uses statusHeight from the settings as the starting height of the lower tab area.
        tabs.setPreferredSize(new Dimension(800, statusHeight));
        tabs.setSize(800, statusHeight);
        // Every menu and menu item gets a font sized by menuFontSize, which initialize read before
        // this method runs.
        fileMenu.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        editMenu.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        toolsMenu.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        helpMenu.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        newItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        openItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        openRecentMenu.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        exitItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        aboutItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        saveItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        saveAsItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        gotoLineItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        runItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        stopItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        pauseItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        holdItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        skipItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        copyToGeneratorItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        deviceInfoItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        updateFirmwareItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        deleteAutoRunItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        findGeneratorsItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        propertiesItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        updateFrequenciesItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        cutItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        undoItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        redoItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        copyItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        pasteItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        installVideosItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        wifiSetupItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        refreshConsoleItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        userGuideItem.setFont((new java.awt.Font("Arial", 0, menuFontSize)));
        scannerHitsItem.setFont((new Font("Arial", 0, menuFontSize)));
        findGeneratorsItem.setToolTipText("Scan local network for ExampleDevices generators");
        wifiSetupItem.setToolTipText("Set the Wifi name and password");
        refreshConsoleItem.setToolTipText("Refresh console content");

        // Taken out of the Tools menu after its font was set.
        toolsMenu.remove(installVideosItem);

        openButton.setFont(new java.awt.Font("Arial", 0, buttonFontSize));
        openButton.setFocusable(false);
        openButton.setHorizontalTextPosition(SwingConstants.CENTER);
        openButton.setVerticalTextPosition(SwingConstants.CENTER);
        // JFrame.remove forwards to the content pane, so this takes the Update frequencies button
        // out of the toolbar; the menu item is disabled and hidden.
        this.remove(updateFrequenciesButton);
        updateFrequenciesItem.setEnabled(false);
        updateFrequenciesItem.setVisible(false);
        this.remove(updateFrequenciesItem);

        addStackButton.setFont(new java.awt.Font("Arial", 0, buttonFontSize));
        addStackButton.setFocusable(false);
        addStackButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addStackButton.setVerticalTextPosition(SwingConstants.CENTER);

        openRecentButton.setFont(new java.awt.Font("Arial", 0, buttonFontSize));
        openRecentButton.setFocusable(false);
        openRecentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        openRecentButton.setVerticalTextPosition(SwingConstants.CENTER);
        repeatButton.setFont(new java.awt.Font("Arial", 0, buttonFontSize));
        repeatButton.setFocusable(false);
        repeatButton.setHorizontalTextPosition(SwingConstants.CENTER);
        repeatButton.setVerticalTextPosition(SwingConstants.CENTER);
        saveButton.setFont(new java.awt.Font("Arial", 0, buttonFontSize));
        saveButton.setFocusable(false);
        saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveButton.setVerticalTextPosition(SwingConstants.CENTER);
        runButton.setFont(new java.awt.Font("Arial", 0, buttonFontSize));
        runButton.setFocusable(false);
        runButton.setHorizontalTextPosition(SwingConstants.CENTER);
        runButton.setVerticalTextPosition(SwingConstants.CENTER);
        stopButton.setFont(new java.awt.Font("Arial", 0, buttonFontSize));
        stopButton.setFocusable(false);
        stopButton.setHorizontalTextPosition(SwingConstants.CENTER);
        stopButton.setVerticalTextPosition(SwingConstants.CENTER);
        pauseButton.setFont(new java.awt.Font("Arial", 0, buttonFontSize));
        pauseButton.setFocusable(false);
        pauseButton.setHorizontalTextPosition(SwingConstants.CENTER);
        pauseButton.setVerticalTextPosition(SwingConstants.CENTER);
        holdButton.setFont(new java.awt.Font("Arial", 0, buttonFontSize));
        holdButton.setFocusable(false);
        holdButton.setHorizontalTextPosition(SwingConstants.CENTER);
        holdButton.setVerticalTextPosition(SwingConstants.CENTER);
        skipButton.setFont(new java.awt.Font("Arial", 0, buttonFontSize));
        skipButton.setFocusable(false);
        skipButton.setHorizontalTextPosition(SwingConstants.CENTER);
        skipButton.setVerticalTextPosition(SwingConstants.CENTER);
        updateFrequenciesButton.setFont(new java.awt.Font("Arial", 0, buttonFontSize));
        updateFrequenciesButton.setFocusable(false);
        updateFrequenciesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        updateFrequenciesButton.setVerticalTextPosition(SwingConstants.CENTER);
        pack();

    }

    public boolean save() {
        // An untitled document goes straight to Save As; otherwise the current file is overwritten
        // and the status field reports it.
        if (this.untitled) {
            return this.saveAs();
        } else if (writeFile(getCurrentFile())) {
            this.fileModified = false;
            statusField.setText(getCurrentFile().getName() + " saved");
            return true;
        }
        // Reached only when writing failed; marking the document untitled makes the next save ask
        // for a path.
        this.untitled = true;
        return false;
    }

    public boolean saveAs() {
        JFileChooser fileChooser;
        Dimension d;
        File file;
        int returnVal;
        double width,
                height;

        // Opens in the folder of the last file when there is one; the chooser is 70% of the window
        // size and filters on the "frq" extension.
        if (lastFilePath != null) {
            fileChooser = new JFileChooser(lastFilePath);
        } else {
            fileChooser = new JFileChooser();
        }
        fileChooser.setApproveButtonText("Save");
        d = this.getBounds().getSize();
        width = d.getWidth() * 0.7;
        height = d.getHeight() * 0.7;
        fileChooser.setPreferredSize(new Dimension((int) width, (int) height));
        fileChooser.setFileFilter(new FileNameExtensionFilter("F100 Programs", "frq"));
        returnVal = fileChooser.showSaveDialog(this);                    //  user selected approve
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // The chosen path is made absolute before the extension check below.
            file = new File(fileChooser.getSelectedFile().getAbsolutePath());
            if (file.getAbsolutePath() == null) {
                return false;
            }
            // ".frq" is added only when the file's own name has no dot; dots in folder names do not
            // count.
            if (file.getName().contains(".") || file.getAbsolutePath().endsWith(".frq")) {
                //  the user thinks we can figure it out
            } else {
                file = new File(file.getAbsolutePath() + ".frq");
            }
            // On success the path goes to the recent list and "lastfile", settings are saved,
            // flags are cleared and the title is updated; a failed write marks the document
            // untitled.
            if (writeFile(file)) {
                this.addRecentPath(file.getAbsolutePath());
                lastFilePath = file.getAbsolutePath();
                settings.put("lastfile", file.getAbsolutePath());
                saveSettings();
                fileModified = false;
                untitled = false;
                //  interface needs updating, file name in title bar and recent files popup
                setCurrentFile(file);
                statusField.setText(file.getName() + " saved");
                return true;
            } else {
                untitled = true;
                return false;
            }
        }
        // A cancelled dialog returns false and leaves untitled and fileModified as they were.
        return false;
    }

    private boolean writeFile(File file) {
        PrintWriter writer;

        if (file.getAbsolutePath() == null) {
            return false;
        }
        try {
            // PrintWriter creates or truncates the file and writes the editor text as it is, in
            // the platform's default character set; FileNotFoundException covers paths that cannot
            // be opened for writing.
            writer = new PrintWriter(file);
            writer.print(editor.getText());
            writer.close();
            return true;
        } catch (FileNotFoundException exception) {
            System.err.println("exception saveFile");
            System.err.println(exception.toString());
            System.err.println(exception.getMessage());
            System.err.println(exception.getLocalizedMessage());
            Logger.getLogger(MainWindow.class.getName()).log(Level.SEVERE, null, exception);
        }
        return false;
    }

    private void openFiles(String lastPath, boolean append) {
        JFileChooser fileChooser;
        File[] selections;
        DataInputStream input;
        byte contents[];
        int count;
        String name,
                header,
                fileText;
        int result;
        Dimension d;
        double width,
                height;

        // Shared by Open and Add: lastPath sets the chooser's starting folder, and append decides
        // whether selected files replace or follow the editor text.
        if (lastPath != null) {
            fileChooser = new JFileChooser(lastPath);
        } else {
            fileChooser = new JFileChooser();
        }
        fileChooser.setFileHidingEnabled(false);
        fileChooser.setMultiSelectionEnabled(true);
        fileChooser.setFileFilter(new FileNameExtensionFilter("F100 Programs", "frq"));
        d = this.getBounds().getSize();
        // The open chooser is larger than the save chooser: 90% of the window size.
        width = d.getWidth() * 0.9;
        height = d.getHeight() * 0.9;
        fileChooser.setPreferredSize(new Dimension((int) width, (int) height));

        // The accessory is set on the chooser before its own initialize call and before the dialog
        // is shown.
        FileChooserAccessory accessory = new FileChooserAccessory(fileChooser);
        fileChooser.setAccessory(accessory);
        accessory.initialize();
        result = fileChooser.showOpenDialog(this);                    //  user selected approve
        if (result == JFileChooser.APPROVE_OPTION) {
            // A single file goes through loadFile; only a plain open also adds it to the recent
            // list and saves settings.
            if (fileChooser.getSelectedFiles().length == 1) {
                if (fileChooser.getSelectedFile().getAbsolutePath() == null) {
                    return;
                }
                if (loadFile(fileChooser.getSelectedFile().getAbsolutePath(), append)) {
                    if (!append) {
                        this.addRecentPath(fileChooser.getSelectedFile().getAbsolutePath());
                        saveSettings();
                    }
                }
            } else if (fileChooser.getSelectedFiles().length > 1) {
                // Several files are read as raw bytes and joined, each after a "# File name starts
                // here ----" header. A plain open first resets to an untitled document; either way
                // the result is marked modified and is not added to the recent list or to
                // lastfile.
                if (!append) {
                    editor.setText("");
                    untitled = true;
                    setCurrentFile(new File("untitled.frq"));
                }
                fileModified = true;
                fileText = "";
                selections = fileChooser.getSelectedFiles();
                for (count = 0; count < selections.length; count++) {
                    name = selections[count].getName();
                    // The buffer is sized from the file length, and readFully fills it completely
                    // or throws.
                    contents = new byte[(int) selections[count].length()];
                    try (FileInputStream fileStream = new FileInputStream(selections[count])) {
                        input = new DataInputStream(fileStream);
                        input.readFully(contents);
                    } catch (Exception ex) {
                        System.err.println("exception openFiles");
                        System.err.println(ex.toString());
                        System.err.println(ex.getMessage());
                        System.err.println(ex.getLocalizedMessage());
                        // A file that cannot be read stops the loop; the files read before it
                        // still go into the editor.
                        break;
                    }
                    header = "\n\n# File " + name + " starts here ----\n\n";
                    fileText = fileText + header;
                    // Bytes are decoded with the platform's default character set and, unlike
                    // loadFile, without any line-ending change.
                    String byteText = new String(contents);
                    fileText = fileText + byteText;

                }
                if (!append) {
                    editor.setText(fileText);
                } else {
                    editor.setText(editor.getText() + fileText);
                }
                editor.setFont(editor.getFont().deriveFont((float) editFontSize));
            }
        }
    }

    private int findLineOffset(String s, int lineNumber) {
        char ch;
        int offset, //   offset into string
         lineCount,
         length,
         lineOffset;

        offset = 0;
        lineCount = 0;
        lineOffset = 0;
        if (lineNumber == 1) {
            return 0;
        }
        lineNumber--;
        length = s.length();
        while (offset < s.length()) {
            ch = s.charAt(offset);
            if (ch == '\n') {
                lineCount++;
                offset++;
                lineOffset++;
            } else if (ch == '\r') {
                // A '\r' as the last character returns -1 at once.
                if (offset + 1 == length) {
                    return -1;
                }
                ch = s.charAt(offset + 1);
                if (ch == '\n') {
                    // A "\r\n" pair moves offset by two but lineOffset by one, so each line break
                    // counts as one position, as in a Swing document where line ends are single
                    // characters; a lone '\r' also ends a line.
                    offset += 2;
                    lineCount++;
                    lineOffset++;
                } else {
                    offset++;
                    lineCount++;
                    lineOffset++;

                }
            } else {
                offset++;
                lineOffset++;
            }
            // Checked after each character, so line n's start is returned as soon as the (n-1)th
            // break is passed; text ending in a break gives its length for the line after it.
            if (lineCount == lineNumber) {
                return lineOffset;
            }
        }
        // Reached when the text ends before enough line breaks are found, including for empty text
        // with a line number above 1.
        return -1;
    }

    /**
     * Start running the program.
     */
    private void runProgram() {
        // Clicking the Run toggle while running would deselect it, so it is selected again before
        // the dialog.
        if (runState == stateRunning) {
            runButton.setSelected(true);
            String msg = "Already running   \n\n";
            msg += "Stop program first!  ";
            JOptionPane.showMessageDialog(null, msg, "Already running", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // An empty editor returns without changing runState or sending anything.
        if (editor.getText().length() < 1) {
            return;     //  no program to run
        }
        // The whole editor text goes to the controller before the start command is stored; the hit
        // pane is cleared and the Status tab shown for the new run.
        controller.loadProgram(editor.getText());
        scannerHitsArea.setText("");
        tabs.setSelectedIndex(0);
        // With repeat on and a count of 3, 2 further runs are set; with repeat off none.
        if (repeatCount > 0) {
            repeatRemaining = repeatCount - 1;
        } else {
            repeatRemaining = 0;
        }
        runState = stateRunning;
        paused = false;
        controller.command = 2;    //   start program running
        // Integer division gives whole seconds, e.g. 1700000000123 ms becomes 1700000000.
        runStartTime = System.currentTimeMillis() / 1000;
        logMessage("Running " + currentFile.getName());
    }

    /**
     * Stop the running program.
     */
    private void haltProgram() {
        // No runState check here, so Stop stores its command whatever the state; it also sets
        // paused and cancels any remaining repeats.
        controller.command = 3;       //   stop program running
        paused = true;
        repeatRemaining = 0;
    }

    private void togglePause() {

        // A JToggleButton changes its selected state on click before listeners run, so when
        // nothing is running the button is set back to unselected and "Pause".
        if (runState != stateRunning) {
            pauseButton.setSelected(false);
            pauseButton.setText("Pause");
            return;     //  not running
        }
        controller.command = 7;
    }

    private void toggleHold() {

        // Same reset as togglePause: the Hold toggle is deselected when no program runs, and no
        // command is sent.
        if (runState != stateRunning) {
            holdButton.setSelected(false);
            return;
        }
        controller.command = 5;
    }

    private void skipLine() {

        // Skip has no button state to reset, so it just returns when no program runs.
        if (runState != stateRunning) {
            return;     //  not running
        }
        controller.command = 4;
    }

    final void exitApp() {
        int i;
        String selection;

        // Offers to save only when the text is marked modified; exit continues whatever save
        // returns, including a cancelled Save As.
        if (fileModified) {
            if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(this, "File was modified. Do you want to save it?", "Confirm save",
                    JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE)) {
                save();
            }
        }
        // Stores each non-null entry of the controller's first ten HTTP ports as "httpPort" +
        // index and saves settings, so initialize can read them back.
        if (controller.httpPorts.length > 0) {
            for (i = 0; i < 10; i++) {
                selection = controller.httpPorts[i];
                if (selection != null) {
                    settings.put("httpPort" + i, selection);
                }
            }
            saveSettings();
        }
        // Exit waits for the controller: the command is stored, then the calling thread spins
        // until another thread changes controller.command from 8. From a menu click this is the
        // event thread, so the window does not repaint while waiting.
        controller.command = 8;       //   stop program running and exit
        while (controller.command == 8) {
        }
        //  Controller has stopped, it's safe to exit
        System.err.println("F100 exit");
        System.exit(0);
    }

    private JButton openButton;
    private JButton addStackButton;
    private JButton saveButton;
    /**
     * Run, pause and hold are toggle buttons, so their selected look changes on each click apart
     * from runState; runProgram, togglePause and toggleHold set it back where needed.
     */
    JToggleButton runButton;
    private JButton stopButton;
    JToggleButton pauseButton;
    JToggleButton holdButton;
    private JButton skipButton;
    private JButton openRecentButton;
    private JButton updateFrequenciesButton;
    private JButton repeatButton;
    JSplitPane mainSplitPane;
    private JSplitPane editorSplitPane;
    private JScrollPane editorScroll;
    JTextPane editor;
    private JScrollPane helpScroll;
    private JEditorPane helpPane;
    private JTabbedPane tabs;
    private JScrollPane statusScroll;
    JTextPane statusPane;
    private JScrollPane logScroll;
    private JTextPane logPane;
    private JScrollPane scannerScroll;
    private JPanel scannerPanel;
    JLabel currentReadingLabel;
    JProgressBar baselineBar;
    JLabel baselineLabel;
    public JProgressBar readingBar;
    JLabel hitLabel;

    private JLabel sensitivityLabel;
    private JSlider sensitivitySlider;
    private JScrollPane scannerHitsScroll;
    JTextPane scannerHitsArea;
    private JScrollPane consoleScroll;
    private JTextArea consoleArea;
    JTextField statusField;
    private JTextField portField;
    private JMenuBar menuBar;
    private JMenu fileMenu;
    private JMenuItem newItem;
    private JMenuItem openItem;
    private JMenu openRecentMenu;
    private JMenuItem saveItem;
    private JMenuItem saveAsItem;
    private JMenuItem gotoLineItem;
    private JPopupMenu.Separator separator2;
    private JMenuItem runItem;
    private JMenuItem stopItem;
    private JMenuItem pauseItem;
    private JMenuItem holdItem;
    private JMenuItem skipItem;
    private JPopupMenu.Separator separator3;
    private JMenuItem copyToGeneratorItem;
    private JMenuItem deleteAutoRunItem;
    private JMenuItem scannerHitsItem;
    private JMenuItem updateFrequenciesItem;
    private JMenuItem deviceInfoItem;
    private JMenuItem updateFirmwareItem;
    private JPopupMenu.Separator separator4;
    private JMenuItem propertiesItem;
    private JPopupMenu.Separator separator1;
    private JMenuItem exitItem;
    private JMenu editMenu;
    private JMenuItem undoItem;
    private JMenuItem redoItem;
    private JPopupMenu.Separator separator5;
    private JMenuItem cutItem;
    private JMenuItem copyItem;
    private JMenuItem pasteItem;
    private JMenu toolsMenu;
    private JMenuItem installVideosItem;
    private JMenuItem wifiSetupItem;
    private JMenuItem findGeneratorsItem;
    private JMenuItem refreshConsoleItem;
    private JMenu helpMenu;
    private JMenuItem userGuideItem;
    private JMenuItem aboutItem;

}
