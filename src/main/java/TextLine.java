/*
 * Splits text into one segment per character, switching style as markers pass and dropping the
 * markers. The style in force at the end is kept, so the next line can start from it.
 */
import java.util.Vector;

//one line of wrapped text: '_' turns subscript on and off, '^' superscript
public class TextLine
{
	private Vector segments=new Vector();
	private int type;

	public TextLine(String text, int type)
	{
		this.type=type;
		for(int i=0;i<text.length();i++)
		{
			char c=text.charAt(i);
			// From plain or superscript an underscore gives subscript (-1); from subscript it
			// gives plain (-3).
			if(c=='_') this.type=(this.type==-1?-3:-1);
			else if(c=='^') this.type=(this.type==-2?-3:-2);
			else segments.addElement(new TextSegment(c,this.type));
		}
	}

	public TextSegment[] getSegments()
	{
		TextSegment out[]=new TextSegment[segments.size()];
		segments.copyInto(out);
		return out;
	}

	//the type in force at the line's end
	public int getEndLine()
	{
		return type;
	}
}
