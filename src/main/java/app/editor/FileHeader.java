/*
 * A plain mutable record holding four int edge fields, a depth, seven short flag fields, three
 * type bytes, four sizes and four strings. All fields are package-private.
 */
package app.editor;

public class FileHeader {
	                int top;
	                int left; 
	                int bottom;
	                int right; 
	                 int depth; 
	                 short flagsA;
	                 short flagsB;
	                 short flagsC;
	                 short flagsD;
	                 short flagsE;
	                 short flagsF;
	                 short flagsG;
	                 byte typeA;
	                 byte typeB;
	                 byte typeC;
	                 int sizeA; 
	                 int sizeB;
	                 int sizeC;
	                 int sizeD;
	                String nameText =  "";
	                String pathText = "";
	                 String commentText = "";
	                String extraText = "";
	 
	          
	 
	/**
	 * The strings start empty, not null; sizeC starts at -1, and every other number stays 0.
	 */
	FileHeader() {
		pathText = "";
		extraText =  "";
		sizeB = 0;
		sizeC = -1;
	}   
}
