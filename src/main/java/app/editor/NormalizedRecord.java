package app.editor;

// Normalised numeric values (no trailing zeros)
public class NormalizedRecord{
    /**
     * Holds four values already normalised by ValueLookup.addEntry.
     */
    String first, second, third, fourth;

    public NormalizedRecord(ValueLookup lookup){}
}
