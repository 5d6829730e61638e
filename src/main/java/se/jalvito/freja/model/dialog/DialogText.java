/*
 * Carries one dialog node's wrapped text rows, speaker name and two image keys from DialogManager
 * to text-changed listeners.
 */
package se.jalvito.freja.model.dialog;

import java.util.List;

public class DialogText {
    private final List<String> text;
    private final String name;
    private final String image;
    private final String bigImage;

    public DialogText(List<String> text, String name, String image, String bigImage) {
        this.text = text;
        this.name = name;
        this.image = image;
        this.bigImage = bigImage;
    }

    /**
     * Expects a non-null key; an empty string means no image, which is what DialogManager passes
     * when the node lacks the attribute. hasBigImage works the same way.
     */
    public boolean hasImage() {
        if(image.length() > 0)
            return true;
        return false;
    }

    public boolean hasBigImage() {
        if(bigImage.length() > 0)
            return true;
        return false;
    }

    public List<String> getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getBigImage() {
        return bigImage;
    }
}
