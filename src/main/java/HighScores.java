/*
 * Keeps a top-five table of scores and names, sorted high to low, and writes it through the store
 * inherited from ScoreStore, one record per entry. Each record holds the score as an int followed
 * by the name as a UTF string, the layout shared by loadData, createDefaultData and saveData. The
 * table starts from built-in defaults, and addScore inserts an entry and rewrites all five
 * records.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class HighScores extends ScoreStore
{
  private String[] names=new String[5];

  private int[] scoreValues=new int[5];

  public HighScores(String name) {
    super("D_"+name);
    fillDefaults();
  }

  private void fillDefaults()
  {
    names[0]="AAA";
    names[1]="BBB";
    names[2]="CCC";
    names[3]="DDD";
    names[4]="AAA";
    scoreValues[0] = 30;
    scoreValues[1] = 20;
    scoreValues[2] = 15;
    scoreValues[3] = 10;
    scoreValues[4] = 5;

  }

  /**
   * Opens and closes the store, wrapping any failure in a new Exception with the cause appended to
   * its message.
   */
  public final void load()
    throws Exception
  {
    try
    {
      openStore();
      if (store != null)
      {
        closeStore();
      }
    }
    catch (Exception ex)
    {
      throw new Exception("Error loading Scores"+ex);
    }
  }

  /**
   * Index 0 is the best score and 4 the lowest; any other index throws
   * ArrayIndexOutOfBoundsException.
   */
  public final int getScore(int index)
  {
    return scoreValues[index];
  }

  public final String getName(int index)
  {
    return names[index];
  }

  /**
   * Inserts at the first index whose score is not higher, so ties go above older entries and the
   * fifth entry drops off; e.g. adding 15 to 30,20,15,10,5 gives 30,20,15,15,10. A score below all
   * five changes nothing and opens no store.
   */
  public final void addScore(int n_score,String n_name) throws Exception
  {
    try
    {
      for (int i=0;i<names.length;i++)
        if (n_score>=scoreValues[i])
        {


          openStore();

          for (int j=names.length-1;j>i;j--)
          {
            scoreValues[j]=scoreValues[j-1];
            names[j]=names[j-1];
          }

          scoreValues[i]=n_score;

          names[i]=n_name;
          saveData();
          if (store!=null)
          {
            closeStore();

          }
          break;
        }
      return;
    }
    catch (Exception ex)
    {
      throw new Exception(recordName+"::updateScores::"+ex);
    }
  }

  public final void loadData() throws Exception {
    try {
      for (int i=0;i<names.length;i++)
      {
        // Entry i is read from record i+1, the same numbering saveData writes to.
        byte[] data = store.getRecord(i+1);
        DataInputStream in = new DataInputStream(
        new ByteArrayInputStream(data, 0, data.length));
        scoreValues[i]=in.readInt();
        names[i]=in.readUTF();
      }
    }
    catch (Exception ex)
    {
      throw new Exception(recordName+"::loadData::"+ex);
    }
  }

  public final void createDefaultData()
    throws Exception
  {
    try
    {
      for (int i=0;i<names.length;i++)
      {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(12);
        DataOutputStream d = new DataOutputStream(bos);
        d.writeInt(scoreValues[i]);

        d.writeUTF(names[i]);

        d.flush();
        d.close();
        byte[] outData = bos.toByteArray();
        // Records are appended in index order, one per entry.
        store.addRecord(outData, 0, outData.length);
      }
      return;
    }
    catch (Exception ex)
    {
      throw new Exception(recordName+"::createDefaultData::"+ex);
    }
  }

  private void saveData()
    throws Exception
  {
    try
    {
      for (int i=0;i<names.length;i++)
      {

        ByteArrayOutputStream bos = new ByteArrayOutputStream(12);
        DataOutputStream d = new DataOutputStream(bos);
        d.writeInt(scoreValues[i]);
        d.writeUTF(names[i]);
        d.flush();
        d.close();
        byte[] outData = bos.toByteArray();
        store.setRecord(i+1, outData, 0, outData.length);
      }
      return;
    }
    catch (Exception ex)
    {
      throw new Exception(recordName+"::updateData::"+ex);
    }
  }


}
