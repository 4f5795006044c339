/*
 * Removes '#' comments line by line: each line is trimmed, cut at its first '#' and written with a
 * "\n", so the output has as many lines as the input.
 */
package app.editor;

public class CommentStripper
{
    public String stripComments( String program )
    {
        String outputProgram = new String();
        String lines[] = program.split("\\r?\\n");
        for(String line : lines) {
            line = line.trim();
            int commentOffset = line.indexOf('#');
            if ( commentOffset < 0 )
            {
                outputProgram = outputProgram + line + "\n";
            }
            else if ( commentOffset == 0 )
            {
                outputProgram = outputProgram.concat("\n");
            }
            else
            {
                // Text before the '#' keeps its inner spacing: "G1 X5 # go" gives "G1 X5 \n".
                outputProgram = outputProgram + line.substring( 0, commentOffset ) + "\n";
            }
        }
        return outputProgram;
    }
}
