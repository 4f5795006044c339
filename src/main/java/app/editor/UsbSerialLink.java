/*
 * Manages a single serial connection through jSerialComm. It lists ports into three parallel
 * lists, picks one, opens it at 115200 baud with 8 data bits, one stop bit and no parity, and
 * offers polling reads and chunked writes. Every method shares the state held in opened,
 * portAvailable, currentPort and port. Reads and writes refuse to run until connect or reopen has
 * set opened. Failures are not thrown; they go into the log buffer and come back as a false
 * result, and many of them call disconnect, which clears currentPort so the next connect must
 * choose a port again.
 */
package app.editor;

import com.fazecast.jSerialComm.SerialPort;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UsbSerialLink {
	/**
	 * Open port handle; connect sets it and disconnect sets it to null, while closePort keeps it
	 * so that reopen can use it again.
	 */
	public SerialPort port;
	private SerialPort reservedPort;
	/**
	 * Array from the most recent getCommPorts call made by any of the scan or refresh methods.
	 */
	SerialPort[] ports;
	StringBuffer log;
    /**
     * portLabels, portNames and portKeys are parallel, so index i in each list refers to the same
     * port; keys are the system port names that become currentPort.
     */
    List portLabels;
    List portNames;
    List portKeys;
    public Thread thread;
    /**
     * True only after connect or reopen succeeds; every read, write and flush method checks it
     * first.
     */
    public boolean opened = false;
    /**
     * connect resets this to true, and the selection methods set it to false when no ports exist;
     * while it is false, reopen and closePort return true without touching the port, and the read
     * loops are skipped.
     */
    public boolean portAvailable  = true;
    /**
     * When non-null, connect uses this name in place of auto-selection, and it survives
     * disconnect.
     */
    public String preferredPort = null;
    public String currentPort = null;
    private int baudRate=115200;
    public String message = null;
    /**
     * Scratch buffer used only by connect to discard stale bytes one at a time.
     */
    private byte[] readBuffer = new byte[4];

	
	public UsbSerialLink() {
		portLabels = new ArrayList();
		portKeys = new ArrayList();
		portNames = new ArrayList();
		log = new StringBuffer();
	}

   /**
    * connect sends this fixed five-byte sequence after every successful open; at 5 bytes,
    * writeBytes puts it out in a single write.
    */
   public void sendCommandSequence() {
		byte[] cmdBytes = new byte[] { 00,
				(byte) 0x15, (byte) 0x16, (byte) 0x17, (byte) 0x18 };
		writeBytes(cmdBytes,5);
	}
   
	/**
	 * Reconnects and then drains input; flushInput returns false without reading if connect
	 * failed.
	 */
	public void resetUsb() {

		log.append("resetUSB: Resetting USB\n");
		connect();
		flushInput(true);
	
		
	}


   public boolean connect() {

		// disconnect also clears currentPort, so the port is chosen again from preferredPort or by
		// selectDevicePort.
		if (opened) {
			disconnect(0);
		}
		
		// selectDevicePort may set this back to false when no ports exist, which skips the open
		// block below.
		portAvailable = true;
		opened = false;
     
      if (!opened && preferredPort == null) {
		  selectDevicePort();
      }
      
      // A preferred port overrides whatever the selection step picked.
      if (preferredPort!=null)
    	  currentPort = preferredPort;
      System.err.println("serPort is:"+preferredPort);
      System.err.println("curPort is:"+currentPort);
      if (!opened && portAvailable==true && currentPort!=null) {
    	// ports named by device serial are resolved to a COM port first
    	if (currentPort.startsWith("ARF101"))
    		currentPort = findPortBySerial(currentPort);
    	// currentPort is null here if the serial lookup found no match, and connect then returns
    	// false.
    	System.err.println("curPort now is:"+currentPort);
    	if (currentPort !=null) {
    		System.err.println("curport it is");
    		try {
    			
    			// Semi-blocking reads with a 500 ms timeout return as soon as any bytes arrive, or
    			// after 500 ms with none.
    			port=SerialPort.getCommPort(currentPort);
    			// A failed open returns false without a log entry.
    			if (!port.openPort()) return false;
    			port.setComPortTimeouts(
    					SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 500, 0
    					);
    			port.setFlowControl(SerialPort.FLOW_CONTROL_DISABLED);
    		} catch (Exception e) {
    			log.append("exception11\n");
    			log.append(e.toString());
    			log.append(e.getMessage());
    			log.append(e.getLocalizedMessage());
    			return false;
    		}
    		try {
    			// In jSerialComm's constants, 1 means one stop bit and 0 means no parity.
    			port.setComPortParameters(baudRate,8,1,0);
    		} catch (Exception e) {
    			log.append("Error setting port parameters\n");
    			log.append(e.getMessage());
    			return false;
    		}
    		try {
    			//flush the console
    			port.flushIOBuffers();
    			// Bytes left after the driver flush are read and discarded one at a time, and the
    			// pass runs twice to catch bytes that arrive during the first.
    			int result = port.bytesAvailable();
    			if (result > 0) {
    				log.append("Flushing serialPort data:"+result+"\n");
    			}
    			while (result >0) {
    				port.readBytes(readBuffer, 1);
    				result = port.bytesAvailable();
    			}
    			result = port.bytesAvailable();
    			if (result > 0) {
    				log.append("Flushing2 serialPort data:"+result+"\n");
    			}
    			while (result >0) {
    				port.readBytes(readBuffer, 1);
    				result = port.bytesAvailable();
    			}
    		} catch (Exception e) {
    			log.append("exception10\n");
    			log.append(e.getMessage());
    			return false;
    		}
    		// opened becomes true only after the open, the parameter setup and the drain all
    		// succeed.
    		opened = true;
    	}
      }
		if (opened)
			sendCommandSequence();
		return opened;
   } 
   
   
   /**
    * Reopens the existing handle with its current settings and does not list ports again; after
    * disconnect, port and currentPort are null and this returns false, so connect is needed
    * instead.
    */
   public boolean reopen() {
		      
		      if (portAvailable==false) {
		    	  return true;
		      }
		      if (currentPort == null)return false;
		      if (port==null) return false;
		      
		      if (opened) {
		    	  
		    	  closePort();
		      }
		      opened=false;
		      try {
		    if (!port.openPort()) return false;
		    } catch (Exception e) {
		    	log.append("exception11\n");
		    	log.append(e.toString());
		    	log.append(e.getMessage());
		    	log.append(e.getLocalizedMessage());
		    	return false;
		    }
		      opened = true;

		      return true;
		   } 


  
   /**
    * Closes the port but keeps port and currentPort, unlike disconnect; it returns true at once
    * when already closed or when portAvailable is false.
    */
   public boolean closePort() {
		
		if (opened==false) return true;
		if (portAvailable==false) return true;
		opened= false;
		try {
			if(portAvailable==true) {
			port.closePort();
			}
		}
		catch (Exception e) {
			log.append(e.toString());
			log.append(e.getMessage());
			return false;
		}
		return true;
		}

	/**
	 * The read and write helpers call this on failure. On success it drops both the handle and
	 * currentPort; if closing throws, opened stays false while port and currentPort are kept.
	 */
	public boolean disconnect(int rcB) {
		
		if (opened==false) {
			System.err.println("Already closed");
			return true;
		}
		opened= false;
		try {
			port.closePort();
			port=null;
		}
		catch (Exception e) {
			log.append(e.toString());
			log.append(e.getMessage());
			portAvailable = true;
			return false;
		}
	
	
		portAvailable = true;
		currentPort = null;

		return true;

	}
	
   /**
    * Fills bytes from index 0 by polling every 10 ms for up to 200 cycles, about 2 s, and takes at
    * most the count still needed each time. Example: with cI 10, 4 bytes then 6 bytes leave bLen
    * at 0 after two cycles. A short read is logged with the elapsed time and returns false, but it
    * does not disconnect.
    */
   public boolean readBytesNoDelay(byte[] bytes, int cI)  {
	   int rtn=0; //byte count read
	   int bLen = cI; //number bytes to read
	   int cycleCount=0; //number of wait 1/100's of a second
	   
	    if (opened==false) {
			log.append("Port not opened\n");
			return false;
	    }
	    long time = System.currentTimeMillis();
		// With portAvailable false nothing is read, so any cI above 0 ends in the short-read
		// failure.
		if (portAvailable==true) {
			  while(bLen>0 && cycleCount<200) {
				  try {
					  int c = port.bytesAvailable();
					  if (c>0) {
						  if (c>bLen)c=bLen;

						  if (c==1)	rtn += port.readBytes(bytes, 1, rtn);
						  else 	rtn += port.readBytes(bytes, c, rtn);
						  }
					  bLen = cI-rtn;

					  Thread.sleep(10);

					  cycleCount++;
				  }catch (Exception e) {
					  log.append("Error: Read Exception:\n");
					  log.append(e.toString());
					  log.append(e.getMessage());
					  disconnect(1);
					  return false;
				  }

			  }
		}

		long timeEnd = System.currentTimeMillis();
		
		if (rtn < cI) { log.append("USB 001 (read no delay): Could not read all bytes, asked:"+String.valueOf(cI)+" Got :"+String.valueOf(rtn)+" in millis:"+String.valueOf(timeEnd-time)+"\n"); return false; }
		return true;
   }
   
   /**
    * Same polling as readBytesNoDelay, but it writes from offset start and is capped at 100
    * cycles, about 1 s; a short read also disconnects.
    */
   public boolean readBytesBounded(byte[] bytes, int start,int bLen)  {
	   int rtn=0; //byte count read
	   int cI = bLen; //number bytes to read
	   int cycleCount=0; //number of wait 1/100's of a second
	   
	    if (opened==false) {
			return false;
	    }
	    
	   
		if (portAvailable==true) {
			  while(bLen>0 && cycleCount<100) {
				  try {
					  int c = port.bytesAvailable();
					  if (c>0) {
						  if (c>bLen)c=bLen;
						  int toread = port.readBytes(bytes, c, rtn+start);
					 	  rtn += toread;
						  }
					  bLen = cI-rtn;

					  Thread.sleep(10);

					  cycleCount++;
				  }catch (Exception e) {
					  log.append("Read Error: Exception:\n");
					  log.append(e.toString());
					  log.append(e.getMessage());
					  disconnect(1);
					  return false;
				  }

			  }
		}

		
		if (rtn < cI) { log.append("USB 002: Could not read all bytes, asked:"+String.valueOf(cI)+"Got :"+String.valueOf(rtn)+"\n"); disconnect(1); return false; }
		return true;
   }

/**
 * Caller sets the limit: each cycle sleeps 10 ms, so a maxBlocks of 300 waits roughly 3 s. bLen
 * changes only when bytes arrive, and a short read is logged without disconnecting.
 */
public boolean readBytesWithDelay(byte[] bytes, int start,int bLen, int maxBlocks)  {
	   int rtn=0; //byte count read
	   int cI = bLen; //number bytes to read
	   int cycleCount=0; //number of wait 1/100's of a second
	   int c=0;
	    if (opened==false) {
			return false;
	    }
	    
	   
		if (portAvailable==true) {
			  while(bLen>0 && cycleCount<maxBlocks) {
				  try {
					  c = port.bytesAvailable();
					  if (c>0) {
						  if (c>bLen)c=bLen;
						  int toread = port.readBytes(bytes, c, rtn+start);
					 	  rtn += toread;
						  bLen = cI-rtn;

						  }

					  Thread.sleep(10);

					  cycleCount++;
				  }catch (Exception e) {
					  log.append("Read Error: Exception:\n");
					  log.append(e.toString());
					  log.append(e.getMessage());
					  disconnect(1);
					  return false;
				  }

			  }
			
		}

		
		if (rtn < cI) { log.append("USB 003 (read with delay): Could not read all bytes, asked:"+String.valueOf(cI)+"Got :"+String.valueOf(rtn)+"\n"); return false; }
		return true;
   }

/**
 * Sleeps 2 ms between writes; an interruption is logged and then ignored.
 */
void pause() {
	try {
		TimeUnit.MILLISECONDS.sleep(2);
	}
	catch (Exception e) {
		log.append(e.toString());
		log.append(e.getMessage());
	}
	}

   /**
    * Sends len bytes in full 63-byte chunks and then the remainder, pausing after each write.
    * Example: len 130 sends 63 at offset 0, 63 at offset 126... correction, 63 at offset 63, then
    * 4 at offset 126. k counts short writes, and any short write disconnects and returns false.
    * With portAvailable false nothing is sent and the result is true.
    */
   public boolean writeBytes(byte[] bytes, int len) {
		int k=0,i;
          
    	if (opened==false) {
			log.append("write: not opened\n");
			return false;
    	}
		int offset = 0;
		try {
			if (portAvailable == true) {
				// write in blocks of 63 bytes
				for (i = 0; i < len / 63; i++) {
					if (port.writeBytes(bytes, 63, offset) != 63) k++;
					pause();
					offset+=63;

				}
				if (offset < len)  {
					if (port.writeBytes(bytes, (len-offset), offset) != len-offset) k++;
					pause();

				}
					
			}

		}catch (Exception e) {
			log.append("Error writing to USB: \n");
			log.append(e.toString());
			log.append(e.getMessage());
			disconnect(1); 
			return false;
		}
		
		if (k==0) return true;
		disconnect(1); log.append("Error writing to USB \n"); 

		return false;
		
	}
   
   /**
    * A single unchunked write of len bytes from offset. Unlike writeBytes, a false portAvailable
    * returns false here, and a short write disconnects.
    */
   public boolean writeToPort(byte[] bytes, int offset, int len)  {
		int k=0;
		
					
      
    	if (opened==false) {
			log.append("write: not opened");
    		return false;
    	}									
		try {
			if (portAvailable==true) {
				if (port.writeBytes(bytes, len, offset) != len) k++;
				pause();
			
			}else return false;

			
		}catch (Exception e) {
			log.append("Error writing to port: \n");
			log.append(e.toString());
			log.append(e.getMessage());
			disconnect(1); 
			return false;
		}
		
		if (k==0) return true;
		disconnect(1);  
		return false;
		
	}
   
   /**
    * Returns 0 when the call throws, including when port is null after disconnect, because the
    * NullPointerException is caught.
    */
   public int available() {
	   int c=0;
	   try {
		   c=port.bytesAvailable();
	   }
	   catch (Exception e) {
		   log.append(e.toString());
			log.append(e.getMessage());
	   }
	   return c;
	   
   }
 public void release() {
	 
 }
   
   /**
    * First drains byte by byte and logs each byte's numeric value and character. If wait is true,
    * it then makes 50 more passes, each reading up to 4096 bytes into the 8192-byte buffer and
    * sleeping 10 ms, to discard late data.
    */
   public boolean flushInput(boolean wait) {
 	  if (opened==false) return false;
	  byte[] rawbuf = new byte[8192];
	  int avail=0;
	  
	    	    
	       	    try {
					   avail = port.bytesAvailable();
					   int c = 0;
					   if (avail >0) log.append("inFlush: Flushing this many bytes in total:"+avail+"\n");
					   while(avail>0) {
				    		   port.readBytes(rawbuf, 1);
				    		  char dt = (char)(rawbuf[0]);
				    		  log.append(rawbuf[0]+": "+dt+"\n");
				    		   avail=port.bytesAvailable();
					   }
					   avail=port.bytesAvailable();
				    	   log.append("inFLush: post soft flush bytes avail:"+avail+"\n");
				    	   while (wait && c<50) {
				    		   if (avail>4096)avail=4096;
				    		   port.readBytes(rawbuf, avail);
				    	        avail=port.bytesAvailable();
				    	        c++;
						    Thread.sleep(10);
				    	   }
				   
				    
	    	   } catch (Exception e) {
	   			log.append("exception inFlush\n");
				log.append(e.toString());
				log.append(e.getMessage());
	   			log.append(e.getLocalizedMessage());
	    		   return false;
	    	   }
	       	 
	    
	      	  
	       	  
		return true;
   }

   /**
    * Picks the first port whose label contains "cu." or "tty.", or the first port otherwise; with
    * no ports it sets portAvailable false. It only chooses a port and does not open it.
    */
   public boolean autoSelectPort() { 
   	
   	
      int i;
      boolean found = false;
  
      refreshPortList();
      
      if (!portLabels.isEmpty()) {
      	for (i=0; i<portLabels.size(); i++) {
         	String q = (String)portLabels.get(i);
         	if (q.contains("cu.") || q.contains("tty.")) {
         		found = true;
				currentPort = (String) portKeys.get(i);
				portAvailable = true;
      		
         		break;
         	}
         }
      	if (found == false) {
      		currentPort = (String) portKeys.get(0);
      		portAvailable = true;
      		
      	}
      }else {portAvailable = false; return false;}
      return true;
   }

   /**
    * Appends to the lists without clearing them, so repeated calls duplicate entries. It skips
    * Bluetooth and Wireless names and keeps only ttyUSB and ttyACM ports. Always returns true.
    */
   public boolean scanLinuxPorts() {
	   int i=0;
	   ports = SerialPort.getCommPorts();
	        for(SerialPort port:ports){
	            System.err.println("   ["+i+"] "+port.getSystemPortName()+" ("+
	                port.getSystemPortPath()+"): "+port.getDescriptivePortName()+" - "+port.getPortDescription() + " @ "+port.getPortLocation());
	            i++;
	            if (port.getSystemPortName().contains("Bluetoo") || port.getSystemPortName().contains("Wireless")) {
	            	continue;
	            }
	            if (port.getSystemPortName().startsWith("ttyUSB")
	            	|| port.getSystemPortName().startsWith("ttyACM")
	            	) {
	            portNames.add(port.getSystemPortName());
            	portKeys.add(port.getSystemPortName());
	            portLabels.add(port.getSystemPortName()+"   [ " +port.getDescriptivePortName()+" - "+port.getPortDescription() + " ] ");
	            }
	        }
	     
	    	
	    return true;
   }
   
   /**
    * Like scanLinuxPorts, it appends without clearing and skips Bluetooth and Wireless names, but
    * it keeps every other port.
    */
   public boolean scanPorts() {
   	   int i=0;
   	   ports = SerialPort.getCommPorts();
   	        for(SerialPort port:ports){
   	            System.err.println("   ["+i+"] "+port.getSystemPortName()+" ("+
   	                port.getSystemPortPath()+"): "+port.getDescriptivePortName()+" - "+port.getPortDescription() + " @ "+port.getPortLocation());
   	            i++;
   	            if (port.getSystemPortName().contains("Bluetoo") || port.getSystemPortName().contains("Wireless")) {
   	            	continue;
   	            }
   	           
		            portNames.add(port.getSystemPortName());
               	portKeys.add(port.getSystemPortName());
   	            portLabels.add(port.getSystemPortName()+"   [ " +port.getDescriptivePortName()+" - "+port.getPortDescription() + " ] ");
   	            
   	        }
   	     
   	    	
   	    return true;
      }


   /**
    * connect calls this when there is no preferred port. It takes the first label containing
    * "F101" or "CH340", falls back to the first port, and returns false when none exist.
    */
   public boolean selectDevicePort() {
 	  
 	   int i;
       boolean found = false;
          
       refreshPortList();
       if (!portLabels.isEmpty()) {
       	for (i=0; i<portLabels.size(); i++) {
         	String q = (String)portLabels.get(i);
         	if (q.contains("F101") || q.contains("CH340")){ 
         		found = true;
				currentPort = (String) portKeys.get(i);
				portAvailable = true;
         		break;
         	}
         }
      	if (found == false ) {
      		currentPort =(String)portKeys.get(0);
      		portAvailable = true;
      		
      	}
      }
      else {portAvailable = false; return false;}
      
      
      return true;
  	
     
    }
   
   /**
    * Picks the first ttyUSB or ttyACM label, or falls back to the first port; with no ports it
    * sets portAvailable false.
    */
   public boolean selectLinuxPort() {
	      int i;
	      boolean found = false;
	  
	      refreshPortList();
	      
	      if (!portLabels.isEmpty()) {
	      	for (i=0; i<portLabels.size(); i++) {
	         	String q = (String)portLabels.get(i);
	         	if (q.contains("ttyUSB") || q.contains("ttyACM")) { 
	         		found = true;
					currentPort = (String) portKeys.get(i);
					portAvailable = true;
	      		
	         		break;
	         	}
	         }
	      	if (found == false) {
	      		currentPort = (String) portKeys.get(0);
	      		portAvailable = true;
	      		
	      	}
	      }else {portAvailable = false; return false;}
	      return true;
	   }
  
   /**
    * Clears and rebuilds all three lists from every port with no filtering, so key and name are
    * both the system port name; it always returns 0.
    */
   public int refreshPortList() {
   	int i=0;
   	portKeys.clear();
   	portNames.clear();
   	portLabels.clear();
   	 ports = SerialPort.getCommPorts();
   	        for(SerialPort port:ports){
   	            System.err.println("   ["+i+"] "+port.getSystemPortName()+" ("+
   	                port.getSystemPortPath()+"): "+port.getDescriptivePortName()+" - "+port.getPortDescription() + " @ "+port.getPortLocation());
   	            
   	        
            portNames.add(port.getSystemPortName());
        	portKeys.add(port.getSystemPortName());
   	        portLabels.add(port.getSystemPortName()+"   [ " +port.getDescriptivePortName()+" - "+port.getPortDescription() + " ] ");
   	            i++;
   	            
   	        }

	    return 0;
   }

   // Looks up the COM port whose USB serial number matches, using the bundled port lister
   public String findPortBySerial(String serial) {
	   try {
	   // Starts the lister from the relative lib folder, so the result depends on the working
	   // directory.
	   Process p = java.lang.Runtime.getRuntime().exec("lib\\listComPorts.exe");
			try (BufferedReader stdInput = new BufferedReader(new 
		             InputStreamReader(p.getInputStream()))) {

        String s = null;
        while ((s = stdInput.readLine()) != null) {
        	if (s.contains("VID_03EB&PID_2404"))	{
        		// The 17-character ID marker plus one separator is skipped by +18, and the rest of
        		// the line must equal serial exactly.
        		if (s.substring(s.lastIndexOf("VID_03EB&PID_2404")+18).contentEquals(serial)) {
        			// Keeps the text before the first '-' minus one more character; for a line
        			// beginning "COM7 - " this gives "COM7".
        			return s.substring(0,s.indexOf('-')-1);
        		}
        	}
        }
			} finally {
				// The process is destroyed on every path, whether or not a match is returned.
				p.destroy();
			}
		}catch (Exception e) {
	   		log.append("exception serial2Port");
			log.append(e.toString());
			log.append(e.getMessage());
			return null;
   }
		return null;
   }
   
}
