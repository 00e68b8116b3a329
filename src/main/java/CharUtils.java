/**
 * Tests whether a character lies above '~', the last printable ASCII.
 */
public class CharUtils
{
	//a character above printable ASCII, such as a degree sign
	public static boolean isSpecial(char c)
	{
		return c>'~';
	}
}
