package Db;

/** One of the entry points Hilt adds to an activity-retained component; it declares nothing that the app calls. */
public interface e_2 {
}
