//one character of a TextLine and how it is drawn
public class TextSegment
{
	/**
	 * Package-private, so the tests read these fields directly.
	 */
	char ch;
	int type;   //-1 subscript, -2 superscript, -3 plain

	TextSegment(char ch, int type)
	{
		this.ch=ch;
		this.type=type;
	}
}
