/*
 * Holds one entry: a public nev string and an int pontszam, serializable.
 */
package HOF;

import java.io.Serializable;

public class HOFItem implements Serializable {

    public String nev;
    public int pontszam;

    public HOFItem(String nev, int pontszam) {
        this.nev = nev;
        this.pontszam = pontszam;
    }

}
