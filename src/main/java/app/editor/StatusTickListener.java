/*
 * Copies controller state into the main window on every action event, acting on frame.runState. In
 * stateIdle it shows any controller message and, once a reply is ready, saves the controller's
 * port in the settings. In stateDeviceInfo it waits for the reply, formats the device report and
 * returns to stateIdle. In stateRunning it keeps the buttons in step, drives repeats and timeouts,
 * and rebuilds the status text from channel readings, times and flag bits. replyReady is cleared
 * here after each reply is used, so each reply is handled once.
 */
package app.editor;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes the window from controller state on each action event. What it does depends on
 * frame.runState; states other than MainWindow's three are ignored.
 */
class StatusTickListener implements ActionListener {

    /**
     * The window whose controller, settings and widgets are read and written on each tick,
     * runState included.
     */
    final MainWindow frame;


    public void actionPerformed(ActionEvent e) {
        switch (frame.runState) {
            case MainWindow.stateIdle:
                if ( frame.controller.status.message.length() != 0 )
                {
                    frame.statusPane.setText(frame.controller.status.message);
                    // After each setText the font is set again at editFontSize.
                    frame.statusPane.setFont(frame.statusPane.getFont().deriveFont((float) frame.editFontSize));
                }
                // Clearing replyReady before the save means a later tick doesn't save the same
                // reply again.
                if ( frame.controller.replyReady == 1 )
                {
                    frame.controller.replyReady = 0;
                    frame.settings.put("port", frame.controller.port  );
                    frame.saveSettings();
                }
                break;
            case MainWindow.stateDeviceInfo:
                // Until the reply arrives, only a pending message is shown and runState is kept.
                if ( frame.controller.replyReady == 1 )
                {
                    frame.controller.replyReady = 0;
                    // settingsModel now refers to the controller's deviceInfo object itself.
                    frame.settingsModel = frame.controller.deviceInfo;
                    String modelName;
                    // Maps each listed model code to its name; any other code, 10 for one, gives
                    // "Unknown".
                    if ( frame.settingsModel.model == 0 )
                    {
                        modelName = "F165";
                    }
                    else if ( frame.settingsModel.model == 1 )
                    {
                        modelName = "F125";
                    }
                    else if ( frame.settingsModel.model == 2 )
                    {
                        modelName = "F110";
                    }
                    else if ( frame.settingsModel.model == 4 )
                    {
                        modelName = "F170";
                    }
                    else if ( frame.settingsModel.model == 5 )
                    {
                        modelName = "F112";
                    }
                    else if ( frame.settingsModel.model == 6 )
                    {
                        modelName = "F101";
                    }
                    else if ( frame.settingsModel.model == 7 )
                    {
                        modelName = "F102";
                    }
                    else if ( frame.settingsModel.model == 8 )
                    {
                        modelName = "F165i";
                    }
                    else if ( frame.settingsModel.model == 9 )
                    {
                        modelName = "F104";
                    }
                    else if ( frame.settingsModel.model == 11 )
                    {
                        modelName = "F104P";
                    }
                    else if ( frame.settingsModel.model == 3 )
                    {
                        modelName = "F000";
                    }
                    else
                    {
                        modelName = "Unknown";
                    }
                    String s = "";
                    // Codes 8, 9 and 11 get the wifi layout (ssid, IP, signal, AP details, debug
                    // error); every other code gets BIOS version, last error, serial and firmware
                    // CRC.
                    if ( frame.settingsModel.model == 9 || frame.settingsModel.model == 11 || frame.settingsModel.model == 8)
                    {
                        s = "Model       : " + modelName + "\n" +
                            "Firmware Ver: " + String.valueOf( frame.settingsModel.firmwareVersion) + "\n" +
                            "Magic number: "  + Integer.toHexString( frame.settingsModel.magicNumber) + "\n" +
                            "Wifi ssid   : " + frame.settingsModel.wifiSsid + "\n" +
                            "Wifi IP     : " + frame.settingsModel.wifiIp + "\n" +
                            "Wifi signal : " + frame.settingsModel.wifiSignal + "\n\n" +
                            "AP ssid     : " + frame.settingsModel.apSsid + "\n" +
                            "AP IP       : " + frame.settingsModel.apIp + "\n" +
                            "Dbg Error   : 0x" + Integer.toHexString( frame.settingsModel.debugError);
                    }
                    else
                    {
                        s =
                             "Model:        " + modelName + "\n" +
                             "Firmware Ver: " + String.valueOf( frame.settingsModel.firmwareVersion) + "\n" +
                             "BIOS Ver:     " + String.valueOf( frame.settingsModel.biosVersion) + "\n" +
                             "Last error:   " + Integer.toHexString( frame.settingsModel.lastError) + "\n" +
                             "Magic number: "  + Integer.toHexString( frame.settingsModel.magicNumber) + "\n" +
                             "Serial:       "  + Integer.toHexString( frame.settingsModel.serial & 65535) + "\n" +
                             "Firmware CRC: "  + Integer.toHexString( frame.settingsModel.firmwareCrc & 65535) + "\n" ;
                    }

                    // The report is shown only when no controller message is pending; either way
                    // the state then returns to stateIdle.
                    if ( frame.controller.status.message.length() == 0 )
                    {
                        frame.statusPane.setText( s );
                        // Caret at 0 keeps the pane scrolled to the top of the report.
                        frame.statusPane.setCaretPosition( 0 );
                        frame.statusPane.setFont( frame.statusPane.getFont().deriveFont((float) frame.editFontSize));
                    }
                    frame.runState = MainWindow.stateIdle;
                }
                else
                {
                    if ( frame.controller.status.message.length() != 0 )
                    {
                        frame.statusPane.setText(frame.controller.status.message);
                        frame.statusPane.setFont(frame.statusPane.getFont().deriveFont((float) frame.editFontSize));
                    }
                }
                break;
            case MainWindow.stateRunning:
                // The run button stays selected while the controller runs, a command is pending or
                // repeats remain. Otherwise the buttons reset, the state drops to stateIdle and a
                // beep sounds.
                if ( frame.controller.running || frame.controller.command != 0 || frame.repeatRemaining != 0)
                {
                    frame.runButton.setSelected(true);
                    frame.runButton.setText("Running");
                }
                else
                {
                    System.err.println(frame.controller.running);
                    System.err.println("State not running");
                    frame.runState = MainWindow.stateIdle;
                    frame.runButton.setSelected(false);
                    frame.runButton.setText("Run");
                    frame.pauseButton.setSelected(false);
                    frame.pauseButton.setText("Pause");
                    frame.holdButton.setSelected(false);
                    frame.holdButton.setText("Hold");
                    Toolkit toolkit = Toolkit.getDefaultToolkit();
                    toolkit.beep();
                }

                // runStartTime is compared with the clock in whole seconds: with runStartTime 1000
                // and repeatTime 60, the branch fires at second 1061, not at 1060. It sets
                // controller.command to 3, marks the run paused and clears the remaining repeats.
                if ( frame.repeatCount > 0 && !frame.paused && (( System.currentTimeMillis() / 1000 ) - frame.runStartTime) > frame.repeatTime )
                {
                    frame.controller.command = 3;
                    frame.paused = true;
                    frame.repeatRemaining = 0;
                }
                // At most one repeat starts per tick: command 2 is set and repeatRemaining drops
                // by one. A nonzero repeatRemaining kept the state in stateRunning above, so this
                // runs only while the run continues.
                if ( !frame.controller.running & frame.controller.command == 0 & frame.repeatRemaining > 0 && !frame.paused )
                {
                    frame.controller.command = 2;
                    frame.repeatRemaining--;
                }
                String syntaxErrorString = "";
                String flagsString = "";
                // Bit 2 marks a syntax error, bit 8 hold, bit 4 paused and bit 16 program paused,
                // each adding its own segment: flags 12 gives "| Hold  | Paused  " before the
                // closing bar.
                if ( ( frame.controller.status.flags & 2 ) == 2 )
                {
                    syntaxErrorString = String.format( "\n\nSyntax error line %d :\n   %s   ...", frame.controller.status.lineNumber, frame.controller.status.errorText );
                }
                if ( ( frame.controller.status.flags & 8 ) == 8 )
                {
                    flagsString = flagsString + "| Hold  ";
                }
                if ( ( frame.controller.status.flags & 4 ) == 4 )
                {
                    flagsString = flagsString + "| Paused  ";
                    // The pause button's text follows bit 4 on every tick.
                    frame.pauseButton.setText("Continue");
                }
                else
                {
                    frame.pauseButton.setText("Pause");
                }
                if ( ( frame.controller.status.flags & 16 ) == 16 )
                {
                    flagsString = flagsString + "| Prog paused  ";
                }

                // The bar and its label change only when the controller's baseline differs from
                // the bar.
                if ( frame.controller.baseline != frame.baselineBar.getValue() )
                {
                    frame.baselineBar.setValue( frame.controller.baseline );
                    frame.baselineLabel.setText("Baseline: " + Integer.toString(frame.controller.baseline));
                }
                String channelTable;
                frame.readingBar.setValue( frame.controller.status.reading );
                frame.currentReadingLabel.setText("Current reading: " + Integer.toString( frame.controller.status.reading ));
                // If this tick dropped the state to stateIdle, the flags are replaced by a
                // newline.
                if ( frame.runState == MainWindow.stateIdle )
                {
                    flagsString = "\n";
                }
                // "\n" has length 1 and no flags gives 0, so length over 2 means at least one
                // segment was added and a closing "|" is appended.
                if ( flagsString.length() > 2 )
                {
                    flagsString = flagsString + "|";
                }
                if ( frame.controller.scannerMode )
                {
                    // Scanner mode adds a "Scanner hit" column to row A and copies the scanner
                    // hits into their own area.
                    frame.scannerHitsArea.setText( frame.controller.status.scannerHits );
                    channelTable = "Chan Frequency(HZ)   Duty(%)    \n" +
                                    "----------------------------------------------------------\n" +
                                    String.format("%-5s%-16s%-13s%s\n", "A", frame.controller.status.freqA,  frame.controller.status.dutyA, "Scanner hit") +
                                    String.format("%-5s%-16s%-10s\n", "B", frame.controller.status.freqB,  frame.controller.status.dutyB );
                        // With scanState 0 or 3, a frequency string starting with "0" is passed
                        // over: freqA "0.0" and freqB "1200" give "Hit at 1200 hz". If both start
                        // with "0", the label keeps its text.
                        if ( frame.controller.scanState == 0 || frame.controller.scanState == 3 )
                        {
                            if ( !frame.controller.status.freqA.startsWith("0") )
                            {
                                frame.hitLabel.setText(String.format("Hit at %s hz", frame.controller.status.freqA));
                            }
                            else if ( !frame.controller.status.freqB.startsWith("0") )
                            {
                                frame.hitLabel.setText(String.format("Hit at %s hz", frame.controller.status.freqB));
                            }
                        }
                }
                else
                {
                    channelTable = "Chan Frequency(HZ)   Duty(%)\n" +
                                    "----------------------------------------------------------\n" +
                                    String.format("%-5s%-16s%s\n", "A", frame.controller.status.freqA,  frame.controller.status.dutyA) +
                                    String.format("%-5s%-16s%s\n", "B", frame.controller.status.freqB,  frame.controller.status.dutyB );
                }
                // Row C is always added, with a fixed duty of "50.0" and an extra blank line.
                String formattedChannelC = channelTable + String.format("%-5s%-16s%s\n", "C", frame.controller.status.freqC, "50.0\n");
                // 3725 seconds splits into 1 hour, (3725 - 3600) / 60 = 2 minutes and 5 seconds,
                // printed "1h:2m:5s" with no zero padding.
                long hours = frame.controller.status.totalSeconds / 3600;
                long minutes = ( frame.controller.status.totalSeconds - hours * 3600 ) / 60;
                long seconds = frame.controller.status.totalSeconds - ( hours * 3600 + minutes * 60 );
                String totRunTime = formattedChannelC + String.format("Total time: %dh:%dm:%ds\n", hours, minutes, seconds );
                hours = frame.controller.status.remainingSeconds / 3600;
                minutes = ( frame.controller.status.remainingSeconds - hours * 3600 ) / 60;
                seconds = frame.controller.status.remainingSeconds - ( hours * 3600 + minutes * 60 );
                totRunTime = totRunTime + String.format("Remaining time: %dh:%dm:%ds         Running line: %d         \n\n", hours, minutes, seconds, frame.controller.status.lineNumber);
                String statusText = totRunTime + flagsString;
                // A syntax error replaces the whole status text, times and flags included.
                if ( syntaxErrorString.length() > 0 )
                {
                    statusText = syntaxErrorString;
                }
                // A pending controller message takes the place of the built status text.
                if ( frame.controller.status.message.length() != 0 )
                {
                    frame.statusPane.setText(frame.controller.status.message);
                }
                else
                {
                    frame.statusPane.setText( statusText );
                }
                frame.statusPane.setFont(frame.statusPane.getFont().deriveFont((float) frame.editFontSize));
                // Resetting the caret after each update keeps the pane at its top.
                frame.statusPane.setCaretPosition(0);
                break;
            default:
                break;
        }
    }

    StatusTickListener( MainWindow frame ) {
        super();
        this.frame = frame;
    }
}
