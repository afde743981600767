/*
 * Holds one int szin_azonosito and an ordered list of x, y points that setBejartut appends to and
 * the getters read back by index.
 */
package Demo;

import java.io.Serializable;
import java.util.ArrayList;

public class Recording implements Serializable {

    private int szin_azonosito;
    private ArrayList<Bejartut> bejartut;

    public Recording(int szin_azonosito) {
        this.szin_azonosito = szin_azonosito;
        this.bejartut = new ArrayList<>();
    }

    public void setBejartut(int x, int y) {
        this.bejartut.add(new Bejartut(x, y));
    }

    public int getSzinAzonosito() {
        return this.szin_azonosito;
    }

    /**
     * Indices run from 0 to getBejartutSize() - 1; outside that range ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public int getBejartut_x(int sorszam) {
        return this.bejartut.get(sorszam).getX();
    }

    public int getBejartut_y(int sorszam) {
        return this.bejartut.get(sorszam).getY();
    }

    public int getBejartutSize() {
        return this.bejartut.size();
    }
}
