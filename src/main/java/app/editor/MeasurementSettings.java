/*
 * Mutable holder of measurement parameters, with most numeric values kept as decimal text. The
 * constructor sets the sensor and reference values to "0.0" and the limits and target to "50.0";
 * status is not set and stays null.
 */
package app.editor;

public class MeasurementSettings {

	int frameIndex;
	long elapsedMillis = 0;
	long totalMillis =0;
	int sampleCount = 0;
	String sensorOffset,sensorGain;
	String sensorScale;
	String upperLimit;
	String lowerLimit;
	int repeatCount = 1;
	short mode = 0;
	String baseline,reference,threshold;
	String target;
	String label;
	String notes;
	String status;
	boolean enabled=false;
	
	
	
	public MeasurementSettings() {
		sensorGain="0.0"; sensorScale = "0.0"; sensorOffset= "0.0"; reference = "0.0"; threshold = "0.0"; baseline = "0.0";
		upperLimit = "50.0"; lowerLimit = "50.0"; target = "50.0";label="";notes="";enabled=false;
	}

	
	
}
