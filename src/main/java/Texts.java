/*
 * Loads interface strings from the resource /text into static fields that other screens read, such
 * as language, which GameScreen puts into its message image paths. The constructor reads up to
 * 1024 characters through TextReader and splits them into trimmed lines with readLine, so the
 * order of the lines decides which field each one fills. A built-in set of strings sits under case
 * 1, but the constructor only asks for case 0.
 */
import java.io.InputStream;

public final class Texts
{
  public static String language="rus";

  
  


  public static String headerText;
  public static String scorePrefix;
  public static String leftLabel;
  public static String rightLabel;
  public static String backLabel;

  public static String[] messages;

  public String text=null;

  public int position=0;

  private static int bufferSize=1024;

  public Texts() {
    loadStrings(0);
  }

  // Returns the next line and moves the position past its line break
  private String readLine() {
    StringBuffer s=new StringBuffer();
    int i;
    // Past the end of text the loop does not run and an empty string is returned, so missing lines
    // leave the later fields empty.
    for (i=position;i<text.length() && text.charAt(i)!='\n';i++) {
      s.append(text.charAt(i));
    }
    position=i+1;
    // trim also removes a trailing carriage return and the NUL characters left in unfilled buffer
    // slots.
    return s.toString().trim();
  }

  private void loadStrings(int language) {
    position=0;
    messages=new String[7];
    switch (language) {
      case 0:
        {
          InputStream inputStream = getClass().getResourceAsStream("/text");
          TextReader reader = new TextReader(inputStream);
          char[] chars = new char[bufferSize];
          try {
          reader.read(chars,0,chars.length);
        }        catch (Exception e) {}
          finally { try { inputStream.close(); } catch (Exception e) {} }
          try{
          text = new String(chars);}        catch (Exception e) {}
          // The first line is skipped; the second sets language, then come 7 messages, the header,
          // the score prefix, two labels and the back label.
          readLine();
          Texts.language = readLine();
          messages[0] = readLine();
          messages[1] = readLine();
          messages[2] = readLine();
          messages[3] = readLine();
          messages[4] = readLine();
          messages[5] = readLine();
          messages[6] = readLine();
          headerText = readLine();
          scorePrefix = readLine();
          leftLabel = readLine();
          rightLabel = readLine();
          backLabel = readLine();

        }
        break;
        case 1:
        {
          Texts.language = "rus";
          messages[0] ="????? ??????? ?????, ??";
          messages[1] ="??????? ???????? ???????.";
          messages[2]="? ?????? ???? ? ??? ????";
          messages[3] ="10 ??????, ???? ?? ???????";
          messages[4] ="??????????? $5. ?? ??????";
          messages[5] ="????? ???????? ?? ??????";
          messages[6] ="?????.";
          headerText = "????";
          scorePrefix = "$ ";
          leftLabel = "?????????";
          rightLabel = "?????";
          backLabel = "<<?????";

        }
        default:
          break;
      }

  }


}
