/*
 * Draws one text string onto the BaseCanvas graphics context, either as horizontal lines placed by
 * alignX and alignY or, when fitMode is anything but 20, as a vertical column of single
 * characters. paintLabel does nothing until graphics is set; otherwise it clears to the background
 * colour, gets metrics from fitFont, draws, then calls repaint. fitFont uses the custom font at
 * its own size if one is set, and otherwise shrinks the component font one point at a time until
 * every line fits.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

public class TextLabelCanvas extends BaseCanvas
{
	String lines[];
	Font font;
	Font customFont=null;
    /**
     * alignX 0 starts text at x=1, 1 right-aligns, 2 centres, and any other value is used as the x
     * pixel itself; alignY 0 puts the first baseline at font height plus 2, 1 at height minus 2, 2
     * centres, and any other value is an absolute baseline.
     */
    protected int alignX=0;	
    protected int alignY=0;
    protected Color foreground, background=Color.white;
	int padding=0;
	/**
	 * Value 20 selects horizontal lines with automatic shrinking; any other value takes the
	 * vertical path.
	 */
	protected int fitMode=20;
	private boolean debug=false;

    public TextLabelCanvas(String text, int width, int height, int alignment)
	{
		super(width, height);
		lines=new String[1];
		lines[0]=text;
		alignX=alignment;
		alignY=0;
		foreground = Color.black;
		background=Color.white;
		fitMode=20;
	}   
	
	public void setCustomFont(Font font)
	{
		customFont=font;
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
			graphics.drawRect(1,1,getSize().width-4,getSize().height-4);
    	}
	    
	    FontMetrics metrics=fitFont();			
		
	    graphics.setColor(foreground); 
	    if(fitMode==20)
	    {				
			int y;
			// Centred case, for example height 40 and font height 14, gives baseline (40+14)/2 =
			// 27.
			if(alignY==2) y=(getSize().height+metrics.getHeight())/2;
			else if(alignY==1) y=getSize().height-2;
			else if(alignY==0) y=metrics.getHeight()+2;
			else y=alignY;
			for(int n=0;n<lines.length;n++)
			{
				int x;
				if(alignX==0) x=1;
				else if(alignX==2) x=(getSize().width-metrics.stringWidth(lines[n]))/2;
				else if(alignX==1) x=getSize().width-metrics.stringWidth(lines[n]);
				else x=alignX;

				graphics.drawString(lines[n],x,y);
				y+=metrics.getHeight();
			}
			repaint();
			return;
		}

		//any other mode draws the first line vertically, one character per cell
		String word=lines[0];
		// Each character gets an equal share of the height, for example 100 pixels over "abc"
		// gives 33-pixel cells.
		int cell_height=(int)Math.floor((double)getSize().height/word.length());				
		for(int i=0;i<word.length();i++)
		{
			String letter=""+word.charAt(i);
			// Each letter is centred horizontally and its baseline is centred in its own cell.
			graphics.drawString(letter,(getSize().width-metrics.stringWidth(letter))/2,(cell_height+metrics.getHeight())/2+i*cell_height );
		}
	
		repaint();
	}


	protected FontMetrics fitFont()
	{
			font=getFont();
			if(customFont!=null) { font=customFont;}
			graphics.setFont(font);
		   	FontMetrics metrics=graphics.getFontMetrics();	
		   	// Shrinking applies only without a custom font and only in mode 20, because the
		   	// vertical path draws single letters.
		   	if(customFont==null && fitMode==20)
		   	for(int j=0;j<lines.length;j++)
		    while(metrics.stringWidth(""+lines[j])>getSize().width-2)
		    {
			   	// The current size is read back from graphics, so each pass drops it one more
			   	// point until the line is no wider than width minus 2.
			   	font=graphics.getFont();
			   	if(font.getSize()==0) break;
				font=new Font(font.getName(),font.getStyle(),font.getSize()-1);
				graphics.setFont(font);
		   		metrics=graphics.getFontMetrics();				   	
		    }
		   	return metrics;						
	}
}
