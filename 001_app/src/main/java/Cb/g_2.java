package Cb;

/** One of the entry points Hilt adds to an activity component; it declares nothing that the app calls. */
public interface g_2 {
}
