/*
 * Keeps a serializable list of HOFItem entries; sort orders it by pontszam descending, and
 * lastitem_pontszam sorts and then returns the smallest score, or 0 when the list is empty.
 */
package HOF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HOFList implements Serializable {

    public ArrayList<HOFItem> hof;

    public HOFList() {
        this.hof = new ArrayList<>();
    }

    public int itemscount() {
        return this.hof.size();
    }

    public void sort() {
        // Reversing the ascending comparator gives descending order: scores 5, 9, 7 become 9, 7,
        // 5.
        Collections.sort(this.hof, Collections.reverseOrder(new Comparator<HOFItem>() {
            @Override
            public int compare(HOFItem lhs, HOFItem rhs) {
                return lhs.pontszam - rhs.pontszam;
            }
        }));
    }

    public int lastitem_pontszam() {
        sort();
        if (this.hof.size() > 0) {
            return this.hof.get(this.hof.size()-1).pontszam;
        } else {
            return 0;
        }
    }
}
