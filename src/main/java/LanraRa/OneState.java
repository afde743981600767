package LanraRa;

import java.io.Serializable;

public class OneState implements Serializable {

    // The value the class had before palyameret, so games saved earlier still load (as 15 x 25).
    private static final long serialVersionUID = 3130033119107754829L;

    final int JATEKTER_LOG_X = 15;
    final int JATEKTER_LOG_Y = 25;

    public int[][] jatekter = new int[JATEKTER_LOG_X][JATEKTER_LOG_Y];
    public int valasztottszint = 1;
    public int beteltsor = 0;
    public int szines_csempe_rand = 0;
    public int palyameret = 1; // 1 = 15 x 25, 2 = 12 x 20

    /**
     * Each row is cloned, so later edits to the caller's board don't reach the saved state; the
     * source needs at least 15 rows.
     */
    public OneState(int jatekter[][], int valasztottszint, int beteltsor, int szines_csempe_rand) {

        for (int j = 0; j < JATEKTER_LOG_X; j++) {
            this.jatekter[j] = jatekter[j].clone();
        }

        this.valasztottszint = valasztottszint;
        this.beteltsor = beteltsor;
        this.szines_csempe_rand = szines_csempe_rand;
    }
}
