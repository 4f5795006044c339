/*
 * Searches the file chooser's current folder tree for files ending in ".frq" that pass every
 * criterion built from the tab panels, and lists the hits. A SearchBar on top holds the Search
 * button, the folder path and a hits/scanned count, and a FindTabs in the center holds the
 * criteria tabs and the results list. A search resets the counters, clears the results, walks the
 * tree within the same call and posts the counts at the end. The panel listens to the chooser: a
 * folder change refreshes the path label, and approve or cancel detaches it. Double-clicking a
 * result moves the chooser to that file through showDirectory.
 */
package app.editor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

public class FindPanel extends JPanel implements SearchVisitor,
        ActionListener,
        PropertyChangeListener {

    public static final String     TITLE_TEXT    = " Find ";

    /**
     * Default cap on hits added to the results, not on files scanned.
     */
    public static final int        MAX_FILES     = 5000;
        
    public static final String     SEARCH_LABEL  = "Search";
    public static final String     STOP_LABEL    = "Stop";

    protected JFileChooser           fileChooser                = null;

    protected SearchAction           searchAction               = null;

    protected FindTabs               resultsTabs                = null;

    protected SearchBar              searchBar                  = null;

    /**
     * Both counters are reset in collectCriteria, raised during the walk and shown as
     * "hits/scanned".
     */
    protected int                    scannedCount               = 0;

    protected int                    hitCount                   = 0;

    /**
     * A value of 0 or less turns the cap off, since the check in scanDirectory needs maxHits > 0.
     */
    protected int                    maxHits                    = MAX_FILES;

    protected int                    status                     = 1;

    public FindPanel ()
    {
        super();

        setBorder(new TitledBorder(TITLE_TEXT));

        setLayout(new BorderLayout());

        // SearchBar's constructor stores a new SearchAction in searchAction, so this instance is
        // replaced before the constructor ends.
        searchAction = new SearchAction(this, SEARCH_LABEL, null);

        SearchBar sBar = new SearchBar(this, searchAction, true);
        add(searchBar = sBar, BorderLayout.NORTH);

        FindTabs sTabs = new FindTabs(this);
        add(resultsTabs = sTabs, BorderLayout.CENTER);

        // The fileChooser field is still null at this point, so this returns at once; the chooser
        // constructor sets the field only afterwards.
        refreshDirectory();

    }

    public FindPanel (JFileChooser chooser)
    {
        this();
        this.fileChooser = chooser;
        // From here on, folder changes reach propertyChange and approve or cancel reaches
        // actionPerformed.
        attachChooser( this.fileChooser );
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        String property = e.getPropertyName();
        if (property.equals(JFileChooser.DIRECTORY_CHANGED_PROPERTY)) {
            refreshDirectory();
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        if (command == null)
            return;

        // Approve and cancel both end in closeChooser, which removes both listeners, so later
        // folder changes no longer update the path label.
        if (command.equals(JFileChooser.APPROVE_SELECTION))
            closeChooser();
        else if (command.equals(JFileChooser.CANCEL_SELECTION))
            closeChooser();
    }

    public void refreshDirectory ()
    {
        JFileChooser fc = fileChooser;
        if (fc == null)
            return;

        SearchBar bar = searchBar;
        if (bar == null)
            return;

        File displayDir = fc.getCurrentDirectory();
        bar.showPath(displayDir);
    }

    public void showDirectory (File dir)
    {
        if (dir == null)
            return;

        if (!dir.exists())
            return;

        JFileChooser fc = fileChooser;
        if (fc == null)
            return;

        // Switching to files and directories lets a plain file hit be selected, not only a folder.
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

        FileFilter currentFilter = fc.getFileFilter();
        if (currentFilter != null) {
            // If the current filter would hide the target, the accept-all filter is put in its
            // place so the selection can show.
            if (!currentFilter.accept(dir)) {
                FileFilter acceptAll = fc.getAcceptAllFileFilter();
                fc.setFileFilter(acceptAll);
            }
        }

        // Moving to the parent makes the target appear in the listing; a root has no parent, and
        // the folder is then left as it is.
        File parentDir = dir.getParentFile();
        if (parentDir != null) {
            fc.setCurrentDirectory(parentDir);
        }

        // Clearing first makes the next call a real change, so property listeners fire even when
        // the same file was already selected.
        fc.setSelectedFile(null);

        fc.setSelectedFile(dir);

        fc.invalidate();

        fc.repaint();
    }

    /**
     * Synchronized with stopSearch. Order: show the results tab, refresh the path, disable the
     * action, collect criteria (which zeroes the counters and clears the results), walk the tree,
     * then enable the action again. The walk runs inside this call.
     */
    public synchronized void startSearch ()
    {
        System.err.println("searching...");
        // make sure results tab visible!

        FindTabs tabs = resultsTabs;
        if (tabs != null) {
            System.err.println("searchTab not null");
            tabs.selectResults();
        }
        refreshDirectory();
        // A panel built without a chooser has no folder to search.
        if (fileChooser == null)
            return;

        try {
            // never taken; keeps the checked catch below legal
            if (false) {
                throw new InterruptedException();
            }

            searchAction.setEnabled(false);
            File cdir = fileChooser.getCurrentDirectory();
            // collect user criteria
            SearchFilter[] filters = collectCriteria();

            // scan directory
            scanDirectory(cdir, filters);

        }catch(InterruptedException e) {
            System.err.println( "error 1" );
            System.err.println("exception");
            System.err.println(e.toString());
            System.err.println(e.getMessage());
            System.err.println(e.getLocalizedMessage());
        }

        searchAction.setEnabled(true);
    }

    /**
     * Repaints the results and logs the status and counts; it changes no counter and no search
     * state.
     */
    public synchronized void stopSearch ()
    {
        resultsTabs.invalidate();
        resultsTabs.repaint();
        resultsTabs.resultList.refreshView();
        invalidate();
        repaint();
        System.err.println(resultsTabs.resultList.model);
        System.err.println(resultsTabs.resultList.list.getModel());
        System.err.println("status "+status+" files:"+hitCount+
                " array:" + resultsTabs.resultList.model.getSize());
    }

    /**
     * When no tab supplied a filter, filters is null and this returns before the walk and before
     * updateCounts, so the label keeps the 0/0 set by collectCriteria.
     */
    protected void scanDirectory (File dir, SearchFilter[] filters)
    {
        if (dir == null) return;

        if (!dir.exists()) return;

        if (filters == null) return;

        File rootDir = dir.isDirectory() ? dir : dir.getParentFile();


        try {
            // Walks the whole subtree; a folder that cannot be read is skipped. Once maxHits is
            // reached, the return ends only this file's visit: later files are still counted as
            // scanned, but none is added.
            Files.walkFileTree( dir.toPath(), new SimpleFileVisitor<Path>() {
                public FileVisitResult visitFile(Path path, BasicFileAttributes attrs) {
                // The suffix test is case-sensitive, so "a.FRQ" is neither scanned nor counted.
                if (!Files.isRegularFile(path) || !path.toString().endsWith(".frq")) return FileVisitResult.CONTINUE;
                scannedCount++;
                // bail
                if ((maxHits > 0) && (hitCount >= maxHits)) return FileVisitResult.CONTINUE;
                try {
                    // A filter that throws is logged and the file counts as no hit; the walk goes
                    // on with the next file.
                    if (matchesAll(path.toFile(),filters)) {
                        hitCount++;
                        resultsTabs.addResult(new File(path.toString()));
                    }
                }catch(Exception e) {
                    System.err.println(e.toString());
                    System.err.println(e.getMessage());
                    System.err.println(e.getLocalizedMessage());
                }
                return FileVisitResult.CONTINUE;
                }
                public FileVisitResult visitFileFailed(Path path, IOException e) {
                    System.err.println(e.toString());
                    return FileVisitResult.CONTINUE;
                }
            });
        }catch(Exception e) {
            System.err.println(e.toString());
            System.err.println(e.getMessage());
            System.err.println(e.getLocalizedMessage());
        }
        // post final counts
        updateCounts();

    }

    /**
     * Every filter must accept the file, and the first one that rejects it ends the loop; an empty
     * array accepts all files.
     */
    protected boolean matchesAll (File dir, SearchFilter[] filters)
    {
        if (dir == null) return false;

        if (filters == null) return false;

        for (int i = 0; i < filters.length; i++) {
            SearchFilter filter = filters[i];

            if (!filter.accept(dir, this)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true for any filter, node, index and count.
     */
    public boolean visit (SearchFilter filter, File node,
            long index, long count)
    {
        return true;
    }

    /**
     * Zeroes the counters and shows 0/0 before the tabs build the criteria; buildCriteria also
     * clears the results list.
     */
    protected SearchFilter[] collectCriteria ()
    {
        hitCount = 0;
        scannedCount = 0;

        updateCounts();

        FindTabs tabs = resultsTabs;
        if (tabs == null) {
            return null;
        }

        return tabs.buildCriteria();
    }

    protected void updateCounts ()
    {
        SearchBar sbar = searchBar;

        // No null check is needed here because the constructor always sets searchBar.
        sbar.showCounts(hitCount, scannedCount);
    }

    protected void attachChooser (JFileChooser chooser)
    {
        if (chooser == null)
            return;

        chooser.addPropertyChangeListener(this);
        chooser.addActionListener(this);
    }

    protected void detachChooser (JFileChooser chooser)
    {
        if (chooser == null)
            return;

        chooser.removeActionListener(this);
        chooser.removePropertyChangeListener(this);
    }

    public void closeChooser ()
    {
        stopSearch();
        detachChooser(fileChooser);
    }

    /**
     * Any command other than the two labels, and a null command, does nothing.
     */
    public void onCommand (String command)
    {
        System.err.println(command);
        if (command == null)
            return;
        if (command.equals(SEARCH_LABEL)) {
            startSearch();
        } else if (command.equals(STOP_LABEL)) {
            stopSearch();
        }
    }

}
