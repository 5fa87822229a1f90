// Stand-in for the games' engine (com.live.joystick): a text node; the text is kept, not drawn.
package com.live.joystick.core;

public class Label extends Node {
    private String text = "";
    private int fontSize;
    private Alignment alignment = Alignment.CENTER;

    public Label() {
        setAnchor(0.5f, 0.5f);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        setSize(this.text.length() * fontSize / 2f, fontSize);
    }

    public String getText() {
        return text;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        setText(text);
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }
}
