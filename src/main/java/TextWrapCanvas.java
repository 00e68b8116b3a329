/*
 * Draws text one character at a time, using a fixed per-character advance (charWidth) instead of
 * measured string widths. The constructor stores the text with its newlines replaced. paintLabel
 * clears the area and calls applyFont, which also resets charWidth to half of fontSize. It then
 * either wraps words greedily or, when autoSize is set, passes control to paintFixedLines, which
 * breaks only at separator tokens. Both paths build TextLine objects, passing each line's
 * getEndLine into the next, and draw every TextSegment with a size and baseline chosen by its
 * type. Because charWidth is static, it is shared by every instance, and any applyFont or
 * setFontSize call changes it for all of them.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.StringTokenizer;
import java.util.Vector;

public class TextWrapCanvas extends BaseCanvas
{
	Font font;
	/**
	 * -1 starts lines at x=1, -2 centres them and -3 right-aligns them, using segment count times
	 * charWidth as the line width.
	 */
	private int alignment=-1;  //-(-1,2,3)
    private Color foreground, background=Color.white;
	private int extra_space_l1;
    private Vector lines;
    private String text="";
	/**
	 * Added to every baseline when drawing.
	 */
	private int space=0;
    private boolean bold=false;
	int fontSize;
	/**
	 * When true, paintLabel uses paintFixedLines instead of word wrapping.
	 */
	private boolean autoSize=false;
	private boolean debug=false;
	private boolean singleLine=false;
	/**
	 * Characters listed here are drawn 4 points larger and followed by getCharSpacing extra
	 * pixels.
	 */
	private char wideChars[]="".toCharArray();
	public static int charWidth;
	
	/**
	 * Index 0 is the font name used by applyFont, 1 to 3 are debug prefixes, 4 is the line-break
	 * token and 5 is what normalizeNewlines puts in place of each newline.
	 */
	private static final String lookupStrings[];

	static
	{
		lookupStrings=new String[]{decode(""),decode(""),decode(""),decode(""),decode(""),decode("")};
		// 6 matches the default fontSize of 12 halved.
		charWidth=6;
	}

	//XOR-decodes an embedded string
	private static String decode(String in)
	{
		char chars[]=in.toCharArray();
		for(int i=0;i<chars.length;i++)
		{
			int key;
			// The key cycles through 68, 7, 87, 10 and 43 by character position modulo 5.
			switch(i%5)
			{
				case 0: key=68; break;
				case 1: key=7; break;
				case 2: key=87; break;
				case 3: key=10; break;
				default: key=43; break;
			}
			chars[i]=(char)(chars[i]^key);
		}
		// Interned so that each result is the canonical shared instance of that string.
		return new String(chars).intern();
	}

    public TextWrapCanvas(String text_to_wrap, int width, int height)
	{
		super(width, height);		
		lines = new Vector();
		// Newlines are converted before any layout, so the paint paths only see tokens.
		text=normalizeNewlines(text_to_wrap,0);
		space=0;
		extra_space_l1=-3;
		foreground = Color.black;
		background=Color.white;
		alignment=-1;
        fontSize=12;
		autoSize=false;
	}   
	
	public void paintLabel()
	{
		if(graphics==null) return;
	    if(background==null) background=Color.white;
	    graphics.setColor(background);
	    graphics.fillRect(0,0,getSize().width,getSize().height);
	    if(debug)
    	{
			graphics.setColor(Color.red);	    
			graphics.drawRect(1,1,getSize().width-2,getSize().height-2);
    	}
			
		FontMetrics metrics=applyFont();			

		graphics.setColor(foreground);    
		
		if(autoSize)
		{
			paintFixedLines(metrics);
			return;
		}

		//remake text into separate lines
		Vector textLines=new Vector();
		String pre="";
	    StringTokenizer tokens=new StringTokenizer(text," ",false);
	    // The first TextLine gets -3, and each later one gets the previous line's end line, so
	    // lines must be built in order.
	    int eline=-3;
	    while(tokens.hasMoreTokens())
	    {
	    	String in=tokens.nextToken();
	    	// A break token flushes pre as a line even when pre is empty, and the token itself is
	    	// dropped.
	    	if(in.equals(lookupStrings[4]))
	    	{
		    	TextLine textLine=new TextLine(pre,eline);
		    	textLines.addElement(textLine);
		    	eline=textLine.getEndLine();
		    	pre="";    		
		    	continue;
	    	}
	    	// Width is estimated as character count times charWidth. With charWidth 6 and width
	    	// 120, a candidate of 20 characters (120 pixels) wraps. The new word then starts the
	    	// next line, even if it alone is too wide.
	    	if(((pre+in+" ").length()*charWidth)>=getSize().width)
	    	{
		    	TextLine textLine=new TextLine(pre,eline);
		    	textLines.addElement(textLine);
		    	eline=textLine.getEndLine();
		    	pre=in+" ";    		
	    	}
	    	else
	    		pre=pre+in+" ";
	    }
	    // Flushes the words left over after the last break.
	    if(!pre.equals(""))
	    	textLines.addElement(new TextLine(pre,eline));
	    
		int lineCount=textLines.size();
	    for(int line_n=0;line_n<lineCount;line_n++)
		{			
		    TextSegment segments[]=
		    	((TextLine)textLines.elementAt(line_n)).getSegments();
		    int w=1;
		    if(alignment!=-1) 
		    {
		    	// For example, width 120, 10 segments and charWidth 6 give a start of (120-60)/2 =
		    	// 30.
		    	if(alignment==-2) w=(getSize().width-charWidth*segments.length)/2;
		    	if(alignment==-3) w=(getSize().width)-(charWidth*segments.length);
		    }
		    for(int pos=0;pos<segments.length;pos++)
		    {
		    	// Lines are a fixed 25 pixels apart, whatever the font height.
		    	int y=metrics.getHeight()+line_n*25;
		    	// The font saved here is restored after each character, so size changes never
		    	// carry over to the next one.
		    	Font font=graphics.getFont();
		    	TextSegment segment=segments[pos];
		  		// Type -1 is drawn 3 points smaller and lowered by the maximum descent. Type -2 is
		  		// drawn 3 points smaller and raised by half the ascent minus getCharOffset; with
		  		// ascent 12 and '-' that is 6 minus 3, so 3 pixels.
		  		if(segment.type==-1)
		    	{
	    			graphics.setFont(
	    				new Font(font.getName(),
	    				(bold?Font.BOLD:font.getStyle()),
	    				font.getSize()-3));
	    			y+=metrics.getMaxDescent();
		    	}
		    	else if(segment.type==-2)
		    	{
	    			graphics.setFont(
	    				new Font(font.getName(),
	    				(bold?Font.BOLD:font.getStyle()),
	    				font.getSize()-3));
	    			y-=(metrics.getAscent()/2-getCharOffset(segment.ch,metrics));
		    	}
		    	else
		    	{
	    			if(isWideChar(segment.ch))
	    			{			    				
	    				graphics.setFont(
	    					new Font(font.getName(),
	    					(bold?Font.BOLD:font.getStyle()),
	    					font.getSize()+4));			    				
	    			}
	    			else
	    			{
	    				graphics.setFont(
	    					new Font(font.getName(),
	    					(bold?Font.BOLD:font.getStyle()),
	    					font.getSize()));			    				
	    			}
    			}	
			    graphics.drawString(
			    	""+segment.ch,w, y+space);
			    // The advance is fixed, with 3 more pixels after a wide character.
			    w+=charWidth;
			    if(isWideChar(segment.ch))
			    	w+=getCharSpacing();	
			    graphics.setFont(font);
			}
		}
		repaint();
	}

	//lays out the text on its own line breaks, shrinking the font if the second line is too wide
	private void paintFixedLines(FontMetrics metrics)
	{
		if(debug) System.out.println(lookupStrings[1]+text);
		Vector textLines=new Vector();
		int eline=-3;
		// In single-line mode the whole text, break tokens included, becomes one line.
		if(singleLine)
		{
			textLines.addElement(new TextLine(text,eline));
		}
		else
		{
		    // StringTokenizer treats each character of the separator as a delimiter and skips
		    // empty tokens, so repeated breaks produce no blank lines.
		    StringTokenizer tokens=new StringTokenizer(text,lookupStrings[4]);
		    while(tokens.hasMoreTokens())
		    {			
		    	String lineText=tokens.nextToken();
		    	if(debug) System.out.println(lookupStrings[3]+lineText);
		    	TextLine textLine=new TextLine(lineText,eline);
		    	textLines.addElement(textLine);
		    	eline=textLine.getEndLine();
			}
		}
		int lineCount=textLines.size();
		if(debug) System.out.println(lookupStrings[2]+lineCount);
	    for(int line_n=0;line_n<lineCount;line_n++)
		{			
			int f_size_save=fontSize;
			FontMetrics lineMetrics=applyFont();
		    TextSegment[] segments=
		    	((TextLine)textLines.elementAt(line_n)).getSegments();
		    // Only the second line is checked for overflow. Size 16 drops to 12; size 20 drops to
		    // 16, then to 12 if still too wide. Example: width 100 and 14 segments at size 20 give
		    // 140, and at 16 give 112, so the line ends at 12.
		    if(line_n==1) 
		    {
		    	if(segments.length*charWidth>getSize().width)
		    	{
		    		if(fontSize==16) 
		    		{
		    			setFontSize(12,false);
		    			applyFont();
		    		}
		    		if(fontSize==20) 
		    		{
		    			setFontSize(16,false);
		    			if((segments.length*charWidth)>getSize().width)
		    				setFontSize(12,false);
		    		}
		    		lineMetrics=applyFont();
		    	}
		    }
		    int w=1;
		    if(alignment!=-1) 
		    {
		    	if(alignment==-2) w=(getSize().width-charWidth*segments.length)/2;
		    	if(alignment==-3) w=(getSize().width)-(charWidth*segments.length);
		    }
		    for(int pos=0;pos<segments.length;pos++)
		    {
		    	int y=lineMetrics.getHeight()+line_n*25;
		    	Font font=graphics.getFont();
		    	TextSegment segment=segments[pos];
		  		// Same offsets as paintLabel, but the style comes from applyFont, which already
		  		// applied bold.
		  		if(segment.type==-1)
		    	{
	    			graphics.setFont(
	    				new Font(font.getName(),
	    				font.getStyle(),
	    				font.getSize()-3));
	    			y+=lineMetrics.getMaxDescent();
		    	}
		    	else if(segment.type==-2)
		    	{
	    			graphics.setFont(
	    				new Font(font.getName(),
	    				font.getStyle(),
	    				font.getSize()-3));
	    			y-=(lineMetrics.getAscent()/2-getCharOffset(segment.ch,lineMetrics));
		    	}
				else
				{
	    			if(isWideChar(segment.ch))
	    			{			    				
	    				graphics.setFont(
	    					new Font(font.getName(),
	    					font.getStyle(),
	    					font.getSize()+4));			    				
	    			}
    			}	
			    graphics.drawString(
			    	""+segment.ch,w, y+space);
			    w+=charWidth;
			    if(isWideChar(segment.ch))
			    	w+=getCharSpacing();	
			    graphics.setFont(font);
			}
			setFontSize(f_size_save,false);
		}
		repaint();
	}
	
	private int getCharSpacing() {
		return 3;
	}

	private boolean isWideChar(char c) {
		for(int i=0;i<wideChars.length;i++)
			if(wideChars[i]==c) return true;
		return false;
	}

	
	private int getCharOffset(char schar,FontMetrics metrics)
	{
		int out=0;
		// Characters for which CharUtils.isSpecial returns true get 2, overriding the
		// quarter-ascent given to '-'.
		if(schar=='-') out=metrics.getAscent()/4;
		if(CharUtils.isSpecial(schar)) out=2;
		return out;
	}
	
	private FontMetrics applyFont()
	{			
		// Integer halving: size 12 gives 6 and size 15 gives 7.
		charWidth=fontSize/2;
		font=new Font(lookupStrings[0],(bold?Font.BOLD:Font.PLAIN),fontSize);
		graphics.setFont(font);
		return graphics.getFontMetrics();
	}
	
	public void setFontSize(int f, boolean recalc)
	{
		fontSize=f;
		charWidth=f/2;
		// With recalc false only the values change, and they take effect on the next applyFont.
		if(recalc)
			paintLabel();
	}

    protected static String normalizeNewlines(String in, int offset)
    {
        String out="";
        int i=0;
        while(i<in.length())
        {
            char c=in.charAt(i);
            if(c=='\n')
            {
                out+=lookupStrings[5];
                offset++;
            }
            else out+=c;
            i++;
        }
        return out;
    }	
	
}
