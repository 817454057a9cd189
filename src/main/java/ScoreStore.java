import javax.microedition.rms.RecordStore;

/**
 * Subclasses read records in loadData and write defaults in createDefaultData; only openStore
 * calls them, always with store open.
 */
public abstract class ScoreStore
{
  protected RecordStore store;

  protected String recordName;

  public ScoreStore(String recordName) {
    this.recordName=recordName;
  }

  public abstract void loadData() throws Exception;

  public abstract void createDefaultData() throws Exception;

  // Opens the record store, creating it when absent, and reads it, or writes the defaults into a new one
  public final void openStore() throws Exception
  {
    store = RecordStore.openRecordStore(recordName, true);
    if (store.getNumRecords() > 0)
      loadData();
    else
      createDefaultData();
  }

  public final void closeStore() throws Exception
  {
    store.closeRecordStore();
    // After closing, store is null, so a second closeStore without openStore throws
    // NullPointerException.
    store = null;
  }
}
