package p1;

/**
 * Stand-in for the ads SDK's initialisation status.
 */
public class a_2 {
}
