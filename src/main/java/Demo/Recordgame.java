/*
 * Serializable recording: a list of Recording entries plus a 15 x 25 int grid snapshot.
 */
package Demo;

import java.io.Serializable;
import java.util.ArrayList;

public class Recordgame implements Serializable {

    public ArrayList<Recording> jatekfolyam = new ArrayList<>();

    public final int JATEKTER_LOG_X = 15;
    public final int JATEKTER_LOG_Y = 25;

    public int jatekter[][] = new int[JATEKTER_LOG_X][JATEKTER_LOG_Y];

    /**
     * Copies cell by cell, so later changes to the source leave this grid alone; the source must
     * be at least 15 x 25.
     */
    public void init(int jatekter[][]) {
        for (int j = 0; j < JATEKTER_LOG_X; j++) {
            for (int k = 0; k < JATEKTER_LOG_Y; k++) {
                this.jatekter[j][k] = jatekter[j][k];
            }
        }
    }
}
