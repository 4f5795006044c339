package app.editor;

// Editor slot object
class Slot{
    String text;
    float position;
    boolean used;

    /**
     * Private constructor, so slots are only built inside this class.
     */
    private Slot(ValueLookup lookup){}
}
