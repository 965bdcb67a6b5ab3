package v4;

/**
 * The name and ID number of the current identity entry, kept while the app runs so that a later
 * entry page shows them again.
 */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();

    private String name = "";
    private String idNumber = "";

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public void save(String name, String idNumber) {
        this.name = name;
        this.idNumber = idNumber;
    }

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
