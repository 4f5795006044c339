package app.editor;

/**
 * What the controller last heard of the running program, as StatusTickListener shows it. The
 * message, when not empty, replaces the status table.
 */
public class RunStatus {
    String message = "";
    /**
     * 2 syntax error, 4 paused, 8 hold, 16 program paused.
     */
    int flags;
    int lineNumber;
    String errorText = "";
    String freqA = "0";
    String dutyA = "0";
    String freqB = "0";
    String dutyB = "0";
    String freqC = "0";
    long totalSeconds;
    long remainingSeconds;
    int reading = 5000;
    /**
     * Grows by one "Hit at ... hz" line per new scanner hit; emptied when a run starts.
     */
    String scannerHits = "";
}
