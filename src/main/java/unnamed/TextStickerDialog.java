/*
 * Full-screen dialog for editing a text sticker that shows the initial text and two colors and
 * previews them on the edit field. The user can change the text color and the background color
 * through a color-wheel picker. Picker callbacks update the color fields, tint the matching button
 * and call updateColors. Views are looked up through findViewCached, whose cache onDestroyView
 * empties. The done icon passes the text and both colors to onDone and closes, refusing empty
 * text; the close icon dismisses without calling onDone.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.elveren.videocompressor.R;
import com.elveren.videocompressor.lib.colorpicker.ColorPickedListener;
import com.elveren.videocompressor.lib.colorpicker.ColorPickerDialogBuilder;
import com.elveren.videocompressor.lib.colorpicker.ColorPickerOkListener;
import com.elveren.videocompressor.lib.colorpicker.ColorPickerView;
import com.elveren.videocompressor.lib.colorpicker.WheelRenderer;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextStickerDialog extends DialogFragment {
    /**
     * Used only to seed the view in onViewCreated; edits go into textColor and backgroundColor.
     */
    public final String initialText;
    public final int initialTextColor;
    public final int initialBackgroundColor;
    /**
     * Called once per confirmed edit with the text, text color and background color, before
     * dismiss.
     */
    public final Function3<String, Integer, Integer, Unit> onDone;
    public int textColor;
    /**
     * Stays 0 until onViewCreated copies initialBackgroundColor in.
     */
    public int backgroundColor;

    public TextStickerDialog(String text, int initialTextColor, int initialBackgroundColor, Function3<? super String, ? super Integer, ? super Integer, Unit> onDone) {
        // A null text fails through the Kotlin parameter check, which throws; the throw after it
        // is never reached.
        if (text == null) {
            Intrinsics.checkNotNullParameter(text, "text");
            throw null;
        }
        this.initialText = text;
        // Colors are kept as the given ARGB ints and reach the working fields only in
        // onViewCreated.
        this.initialTextColor = initialTextColor;
        this.initialBackgroundColor = initialBackgroundColor;
        this.onDone = (Function3<String, Integer, Integer, Unit>) onDone;
        // Opaque white. It holds only until onViewCreated copies
        // initialTextColor in.
        textColor = Color.WHITE;
    }

    /**
     * Builds and shows a color picker on the dialog's context with a flower wheel at density 12;
     * OK passes the chosen color to listener through ColorPickedListener, and Cancel closes
     * without calling it.
     */
    public static final void showColorPicker(TextStickerDialog dialog, int initialColor, Function1<Integer, Unit> listener) {
        Context context = dialog.getContext();
        ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(context);
        builder.dialogBuilder.setTitle("Choose color");
        WheelRenderer renderer = ViewUtils.createRenderer(ColorPickerView.WheelType.FLOWER);
        builder.pickerView.setRenderer(renderer);
        builder.pickerView.setDensity(12);
        ColorPickedListener colorCallback = new ColorPickedListener(listener);
        AlertDialog.Builder alertBuilder = builder.dialogBuilder;
        ColorPickerOkListener okListener = new ColorPickerOkListener(builder, colorCallback);
        alertBuilder.setPositiveButton("OK", okListener);
        builder.dialogBuilder.setNegativeButton("Cancel", null);
        // A color of 0 is not preloaded, so the picker keeps its own initial color.
        if (initialColor != 0) {
            builder.initialColors[0] = initialColor;
        }
        builder.build().show();
    }

    /**
     * The full-screen style is set in onCreate because a DialogFragment style must be set before
     * its dialog is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        // Inflated without attaching; the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.layout_edit_text_sticker, container, false);
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "view.findViewById(R.id.toolbar)");
        toolbar.setNavigationIcon(R.drawable.ic_close);
        // Closing through the toolbar dismisses without calling onDone, so edits are discarded.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View it) {
                dismiss();
            }
        });
        toolbar.setTitle("");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing them makes a recreated view be
        // looked up afresh.
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Sizes the window after the dialog is shown; a fragment without a dialog skips both steps.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.show();
        }

        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            // A dialog without a window throws a NullPointerException.
            if (window == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            // MATCH_PARENT for both width and height, so the dialog covers the whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }

        ((AppCompatEditText) findViewCached(ViewIds.etText)).setText(initialText);
        // Seeds the working colors before tinting, so the buttons and the preview show the initial
        // values.
        textColor = initialTextColor;
        backgroundColor = initialBackgroundColor;
        MaterialButton btnTextColor = (MaterialButton) findViewCached(ViewIds.btnTextColor);
        Intrinsics.checkNotNullExpressionValue(btnTextColor, "btnTextColor");
        btnTextColor.setBackgroundTintList(ColorStateList.valueOf(textColor));
        MaterialButton btnBgColor = (MaterialButton) findViewCached(ViewIds.btnBgColor);
        Intrinsics.checkNotNullExpressionValue(btnBgColor, "btnBgColor");
        btnBgColor.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
        updateColors();
        ((AppCompatEditText) findViewCached(ViewIds.etText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditText etText = (AppCompatEditText) findViewCached(ViewIds.etText);
                Intrinsics.checkNotNullExpressionValue(etText, "etText");
                // Empty or null text shows the "Enter text" hint; any character clears it.
                etText.setHint(s == null || s.length() == 0 ? "Enter text" : "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        ((LinearLayout) findViewCached(ViewIds.llText)).setOnClickListener(new View.OnClickListener() {
            // The text row and the text color button open the same picker, seeded with the current
            // textColor; a picked color updates the field, the button tint and the preview.
            @Override public final void onClick(View it) {
                final class TextColorPicked extends Lambda<Unit> implements Function1<Integer, Unit> {
                    @Override
                    public Unit invoke(Integer o) {
                        int it = o;
                        textColor = it;
                        MaterialButton btnTextColor = (MaterialButton) findViewCached(ViewIds.btnTextColor);
                        Intrinsics.checkNotNullExpressionValue(btnTextColor, "btnTextColor");
                        btnTextColor.setBackgroundTintList(ColorStateList.valueOf(textColor));
                        // Refreshes the edit field's text, hint and background so the preview
                        // follows the pick at once.
                        updateColors();
                        return Unit.INSTANCE;
                    }

                    public TextColorPicked() {
                        super(1);
                    }
                }
                showColorPicker(TextStickerDialog.this, textColor, new TextColorPicked());
            }
        });

        ((MaterialButton) findViewCached(ViewIds.btnTextColor)).setOnClickListener(new View.OnClickListener() {
            // Same picker and update as the text row, so either control edits textColor.
            @Override public final void onClick(View it) {
                final class TextButtonColorPicked extends Lambda<Unit> implements Function1<Integer, Unit> {
                    @Override
                    public Unit invoke(Integer o) {
                        int it = o;
                        textColor = it;
                        MaterialButton btnTextColor = (MaterialButton) findViewCached(ViewIds.btnTextColor);
                        Intrinsics.checkNotNullExpressionValue(btnTextColor, "btnTextColor");
                        btnTextColor.setBackgroundTintList(ColorStateList.valueOf(textColor));
                        updateColors();
                        return Unit.INSTANCE;
                    }

                    public TextButtonColorPicked() {
                        super(1);
                    }
                }
                showColorPicker(TextStickerDialog.this, textColor, new TextButtonColorPicked());
            }
        });

        ((LinearLayout) findViewCached(ViewIds.llBackground)).setOnClickListener(new View.OnClickListener() {
            // The background row and button mirror the text-color pair, but they read and write
            // backgroundColor and tint btnBgColor.
            @Override public final void onClick(View it) {
                final class BackgroundColorPicked extends Lambda<Unit> implements Function1<Integer, Unit> {
                    @Override
                    public Unit invoke(Integer o) {
                        int it = o;
                        backgroundColor = it;
                        MaterialButton btnBgColor = (MaterialButton) findViewCached(ViewIds.btnBgColor);
                        Intrinsics.checkNotNullExpressionValue(btnBgColor, "btnBgColor");
                        btnBgColor.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
                        updateColors();
                        return Unit.INSTANCE;
                    }

                    public BackgroundColorPicked() {
                        super(1);
                    }
                }
                showColorPicker(TextStickerDialog.this, backgroundColor, new BackgroundColorPicked());
            }
        });

        ((MaterialButton) findViewCached(ViewIds.btnBgColor)).setOnClickListener(new View.OnClickListener() {
            // Same as the background row; both controls edit backgroundColor.
            @Override public final void onClick(View it) {
                final class BackgroundButtonColorPicked extends Lambda<Unit> implements Function1<Integer, Unit> {
                    @Override
                    public Unit invoke(Integer o) {
                        int it = o;
                        backgroundColor = it;
                        MaterialButton btnBgColor = (MaterialButton) findViewCached(ViewIds.btnBgColor);
                        Intrinsics.checkNotNullExpressionValue(btnBgColor, "btnBgColor");
                        btnBgColor.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
                        updateColors();
                        return Unit.INSTANCE;
                    }

                    public BackgroundButtonColorPicked() {
                        super(1);
                    }
                }
                showColorPicker(TextStickerDialog.this, backgroundColor, new BackgroundButtonColorPicked());
            }
        });

        ((AppCompatImageView) findViewCached(ViewIds.ivDone)).setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View it) {
                AppCompatEditText etText1 = (AppCompatEditText) findViewCached(ViewIds.etText);
                Intrinsics.checkNotNullExpressionValue(etText1, "etText");
                // Text is taken as the field shows it, untrimmed, so whitespace-only text passes
                // the check below.
                String value = String.valueOf(etText1.getText());

                boolean isEmpty = value.length() == 0;
                // Empty text shows a toast and leaves the dialog open with nothing reported.
                if (isEmpty) {
                    Toast.makeText(getContext(), "Text can not be empty.\nPlease enter some text.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // onDone runs before dismiss, with the colors last picked, or the initial ones if
                // none was picked.
                onDone.invoke(value, textColor, backgroundColor);
                dismiss();
            }
        });
    }

    /**
     * Maps view ids to views; created lazily and emptied in onDestroyView.
     */
    public HashMap viewCache;

    /**
     * Returns the cached view for id, or looks it up under the fragment's root view and caches it.
     * When getView returns null it returns null and caches nothing; an id that is not found is
     * stored as null, so it is searched again on the next call.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Text and hint both take textColor, so the hint shows in the chosen color; backgroundColor
     * fills the edit field, not the whole dialog.
     */
    public final void updateColors() {
        ((AppCompatEditText) findViewCached(ViewIds.etText)).setTextColor(textColor);
        ((AppCompatEditText) findViewCached(ViewIds.etText)).setHintTextColor(textColor);
        ((AppCompatEditText) findViewCached(ViewIds.etText)).setBackgroundColor(backgroundColor);
    }
}
