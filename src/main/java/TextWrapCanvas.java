import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.StringTokenizer;
import java.util.Vector;

public class TextWrapCanvas extends BaseCanvas
{
	Font font;
	private int alignment=-1;  //-(-1,2,3)
    private Color foreground, background=Color.white;
	private int extra_space_l1;
    private Vector lines;
    private String text="";
	private int space=0;
    private boolean bold=false;
	int fontSize;
	private boolean autoSize=false;
	private boolean debug=false;
	private boolean singleLine=false;
	private char wideChars[]="".toCharArray();
	public static int charWidth;
	
	private static final String lookupStrings[];

	static
	{
		lookupStrings=new String[]{decode(""),decode(""),decode(""),decode(""),decode(""),decode("")};
		charWidth=6;
	}

	//XOR-decodes an embedded string
	private static String decode(String in)
	{
		char chars[]=in.toCharArray();
		for(int i=0;i<chars.length;i++)
		{
			int key;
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
		return new String(chars).intern();
	}

    public TextWrapCanvas(String text_to_wrap, int width, int height)
	{
		super(width, height);		
		lines = new Vector();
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
		Vector medium=new Vector();
		String pre=new String("");
	    StringTokenizer str_t=new StringTokenizer(text," ",false);
	    int eline=-3;
	    while(str_t.hasMoreTokens())
	    {
	    	String in=str_t.nextToken();
	    	if(in.equals(lookupStrings[4]))
	    	{
		    	TextLine bleh=new TextLine(pre,eline);
		    	medium.addElement(bleh);
		    	eline=bleh.getEndLine();
		    	pre=new String("");    		
		    	continue;
	    	}
	    	if(((new StringBuffer().append(pre).append(in).append(" ")).toString().length()*charWidth)>=getSize().width)
	    	{
		    	TextLine bleh=new TextLine(pre,eline);
		    	medium.addElement(bleh);
		    	eline=bleh.getEndLine();
		    	pre=new String(""+in+" ");    		
	    	}
	    	else
	    		pre=pre+in+" ";
	    }
	    if(!pre.equals(""))
	    	medium.addElement(new TextLine(pre,eline));
	    
		int lines=medium.size();
		int y_step=0;
	   	y_step+=metrics.getHeight();
	    for(int line_n=0;line_n<lines;line_n++)
		{			
		    TextSegment tmpio[]=
		    	((TextLine)medium.elementAt(line_n)).getSegments();
		    int w=1;
		    if(alignment!=-1) 
		    {
		    	if(alignment==-2) w=(getSize().width-charWidth*tmpio.length)/2;
		    	if(alignment==-3) w=(getSize().width)-(charWidth*tmpio.length);
		    }
		    for(int pos=0;pos<tmpio.length;pos++)
		    {
		    	int Y=metrics.getHeight()+line_n*25;
		    	Font font=graphics.getFont();
		    	TextSegment tmp1=tmpio[pos];
		  		if(tmp1.type==-1)
		    	{
	    			graphics.setFont(
	    				new Font(font.getName(),
	    				(bold?Font.BOLD:font.getStyle()),
	    				font.getSize()-3));
	    			Y+=metrics.getMaxDescent();
		    	}
		    	else if(tmp1.type==-2)
		    	{
	    			graphics.setFont(
	    				new Font(font.getName(),
	    				(bold?Font.BOLD:font.getStyle()),
	    				font.getSize()-3));
	    			Y-=(metrics.getAscent()/2-getCharOffset(tmp1.ch,metrics));
		    	}
		    	else
		    	{
	    			if(isWideChar(tmp1.ch))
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
			    	""+tmp1.ch,w, Y+space);
			    w+=charWidth;
			    if(isWideChar(tmp1.ch))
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
		Vector medium=new Vector();
		int eline=-3;
		if(singleLine)
		{
			medium.addElement(new TextLine(text,eline));
		}
		else
		{
		    StringTokenizer str_t1=new StringTokenizer(text,lookupStrings[4]);
		    while(str_t1.hasMoreTokens())
		    {			
		    	String st1=str_t1.nextToken();
		    	if(debug) System.out.println(lookupStrings[3]+st1);
		    	TextLine bleh=new TextLine(st1,eline);
		    	medium.addElement(bleh);
		    	eline=bleh.getEndLine();
			}
		}
		int lines=medium.size();
		if(debug) System.out.println(lookupStrings[2]+lines);
   		int y_step=0;
	   	y_step+=metrics.getHeight();
	    for(int line_n=0;line_n<lines;line_n++)
		{			
			int f_size_save=fontSize;
			FontMetrics metrix=applyFont();
		    TextSegment[] tmpio=
		    	((TextLine)medium.elementAt(line_n)).getSegments();
		    if(line_n==1) 
		    {
		    	if(tmpio.length*TextWrapCanvas.charWidth>getSize().width)
		    	{
		    		if(fontSize==16) 
		    		{
		    			setFontSize(12,false);
		    			applyFont();
		    		}
		    		if(fontSize==20) 
		    		{
		    			setFontSize(16,false);
		    			if((tmpio.length*TextWrapCanvas.charWidth)>getSize().width)
		    				setFontSize(12,false);
		    		}
		    		metrix=applyFont();
		    	}
		    }
		    int w=1;
		    if(alignment!=-1) 
		    {
		    	if(alignment==-2) w=(getSize().width-charWidth*tmpio.length)/2;
		    	if(alignment==-3) w=(getSize().width)-(charWidth*tmpio.length);
		    }
		    for(int pos=0;pos<tmpio.length;pos++)
		    {
		    	int Y=metrix.getHeight()+line_n*25;
		    	Font font=graphics.getFont();
		    	TextSegment tmp1=tmpio[pos];
		  		if(tmp1.type==-1)
		    	{
	    			graphics.setFont(
	    				new Font(font.getName(),
	    				font.getStyle(),
	    				font.getSize()-3));
	    			Y+=metrix.getMaxDescent();
		    	}
		    	else if(tmp1.type==-2)
		    	{
	    			graphics.setFont(
	    				new Font(font.getName(),
	    				font.getStyle(),
	    				font.getSize()-3));
	    			Y-=(metrix.getAscent()/2-getCharOffset(tmp1.ch,metrix));
		    	}
				else
				{
	    			if(isWideChar(tmp1.ch))
	    			{			    				
	    				graphics.setFont(
	    					new Font(font.getName(),
	    					font.getStyle(),
	    					font.getSize()+4));			    				
	    			}
    			}	
			    graphics.drawString(
			    	""+tmp1.ch,w, Y+space);
			    w+=charWidth;
			    if(isWideChar(tmp1.ch))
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

	
	private int getCharOffset(char schar,FontMetrics metrix)
	{
		int out=0;
		if(schar=='-') out=(int)(metrix.getAscent()/4);
		if(CharUtils.isSpecial(schar)) out=2;
		return out;
	}
	
	private FontMetrics applyFont()
	{			
		TextWrapCanvas.charWidth=fontSize/2;
		font=new Font(lookupStrings[0],(bold?Font.BOLD:0),fontSize);
		graphics.setFont(font);
		return graphics.getFontMetrics();
	}
	
	public void setFontSize(int f, boolean recalc)
	{
		fontSize=f;
		TextWrapCanvas.charWidth=f/2;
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
