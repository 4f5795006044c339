package app.editor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ValueLookup {
    // Lookup table entry list
    List entries = new ArrayList();

    // Editor slot list
    List slots = new ArrayList();

    // Lookup tolerance
    float tolerance;

    // Item counter (position)
    int counter, total;

    // Constructor
    ValueLookup(){
        // Initialise variables
        counter = total = 0;
        // Positions within 0.490 of a slot count as a match, so two slots one unit apart never
        // share a query point.
        tolerance = 0.490F;
    }

    // Reset slot flags and clear entries
    void resetFlags(){
        // Marks every slot free again so the next pass can hand each one out once more.
        Iterator i = slots.iterator();
        while (i.hasNext()){
            ((Slot)i.next()).used = false;
        }
        entries.clear();
    }

    // Clear slots and entries
    int clearAll(String toolName){
        // The tool name is not read; the return value is always 0.
        slots.clear();
        entries.clear();
        return 0;
    }

    // Find nearest unused slot for a position and return its text
    String lookup(float z){
        // Initialise settings
        float tolerance = this.tolerance;
        // Starts at twice the tolerance so any slot inside the window beats it, e.g. 0.98 against
        // a span of at most 0.49.
        float lowest = 2.0F * tolerance;
        int index = -1;
        int count = 0;

        // Scan editor slots
        Iterator slotsIterator = slots.iterator();
        while (slotsIterator.hasNext()) {
            Slot slot = (Slot)slotsIterator.next();

            // Check if slot position is in tolerance
            if (z <= slot.position + tolerance && z >= slot.position - tolerance){
                    // New shortest position?
                    float span = Math.abs(z - slot.position);
                // Strict less-than keeps the earliest slot when two are equally near.
                if (span < lowest){
                    // Store difference
                    lowest = span;

                    // Store index (item position)
                    index = count;

                    // Exact match?
                    if (lowest == 0 && !slot.used){
                        // An exact hit returns at once, so a later slot at the same position is
                        // never considered.
                        slot.used = true;
                        return slot.text;
                    }
                }
            }

            // Increment item count
            count++;
        }

        // Item index found?
        if (index > -1){
            // Get slot object
            Slot slot = (Slot)slots.get(index);
            // Skip slot if already used
            if (slot.used){
                // If the nearest slot is already used, no farther unused slot is tried; the result
                // is null.
                return null;
            }
            else {
                // Flag slot as used
                slot.used = true;
                // Return slot text
                return slot.text;
            }
        }

        // No item index found
        return null;
    }

    // Add value to lookup table
    boolean addEntry(String p1, String p2, String p3, String p4){
        // Normalise numerical values
        p1 = new BigDecimal(p1).stripTrailingZeros().toPlainString();
        // BigDecimal rejects non-numeric text with NumberFormatException, so nothing is added
        // then. Normalising makes "1.50" and "1.5" compare equal.
        p3 = new BigDecimal(p3).stripTrailingZeros().toPlainString();
        p2 = new BigDecimal(p2).stripTrailingZeros().toPlainString();
        p4 = new BigDecimal(p4).stripTrailingZeros().toPlainString();

        // Scan existing values for duplicates
        Iterator i = entries.iterator();
        while (i.hasNext()){
            // Compare values
            NormalizedRecord nr = (NormalizedRecord)i.next();
            // A duplicate must match all four normalised values; any one differing adds a new
            // entry.
            if (nr.first.contentEquals(p1) && nr.third.contentEquals(p3) && nr.second.contentEquals(p2) && nr.fourth.contentEquals(p4)){
                return false;
            }
        }

        // Add normalised values to table
        NormalizedRecord nr = new NormalizedRecord(this);
        nr.first = p1;
        nr.third = p3;
        nr.second = p2;
        nr.fourth = p4;
        entries.add(nr);

        // Report success
        return true;
    }
}
