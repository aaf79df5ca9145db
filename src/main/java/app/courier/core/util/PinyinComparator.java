package app.courier.core.util;

import com.brirafen.courier.db.entity.ExpressCompany;

import java.util.Comparator;

/**
 * Orders express companies by their index letter: a group label longer than one letter (the
 * common companies) first, then A to Z, then "#".
 */
public class PinyinComparator implements Comparator<ExpressCompany> {

    @Override
    public int compare(ExpressCompany first, ExpressCompany second) {
        int byGroup = Integer.compare(group(first.getLetters()), group(second.getLetters()));
        return byGroup != 0 ? byGroup : first.getLetters().compareTo(second.getLetters());
    }

    private static int group(String letters) {
        if ("#".equals(letters)) {
            return 2;
        }
        return letters.length() == 1 ? 1 : 0;
    }
}
