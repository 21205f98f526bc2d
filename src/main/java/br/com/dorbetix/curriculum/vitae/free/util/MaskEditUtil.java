/*
 * Inserts the mask's literal characters automatically while the user types forward. After each
 * insertion it checks the position just past the text: a literal there is appended, and if the
 * text has just passed a literal, that literal is inserted before the last character.
 */
package br.com.dorbetix.curriculum.vitae.free.util;

import android.text.Editable;
import android.text.TextWatcher;

public class MaskEditUtil implements TextWatcher {
    private final String mask;

    public MaskEditUtil(String mask) {
        this.mask = mask;
    }

    private boolean isUpdating = false;
    private boolean isDeleting = false;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // A change counts as a deletion when more characters are removed than added, so
        // backspacing over a separator does not add it straight back.
        isDeleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Not used
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isUpdating || isDeleting) {
            return;
        }

        // The edits below fire afterTextChanged again, and this flag makes that nested call return
        // at once.
        isUpdating = true;

        try {
            int length = s.length();
            if (length == 0) {
                // This reset is needed because the return skips the one at the end of the method.
                isUpdating = false;
                return;
            }

            if (length < mask.length()) {
                // With the CPF mask, "123" has length 3 and mask[3] is '.', so the text becomes
                // "123."; for "1234" without the dot, mask[4] is '#' and mask[3] is '.', so '.' is
                // inserted at index 3, giving "123.4".
                if (mask.charAt(length) != '#') {
                    s.append(mask.charAt(length));
                } else if (mask.charAt(length - 1) != '#') {
                    s.insert(length - 1, mask, length - 1, length);
                }
            }
        } catch (Exception e) {
        }
        isUpdating = false;
    }
    public static MaskEditUtil buildCpf() {
        return new MaskEditUtil("###.###.###-##");
    }
}
