// Stand-in for imagepicker's crop view: only its Style is named (the picker here does not crop).
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
