package com.LanvoZa.instastorymaker.Smartactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LanvoZa.instastorymaker.Contains;
import com.LanvoZa.instastorymaker.R;
import com.LanvoZa.instastorymaker.SmartAdmobController;
import com.LanvoZa.instastorymaker.Smartadapter.SmartFontAdapter;
import com.LanvoZa.instastorymaker.Smartdata.Font;
import com.LanvoZa.instastorymaker.Smartdata.Story;
import com.LanvoZa.instastorymaker.StoryModify;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import uk.co.senab.photoview.PhotoView;

/**
 * One group of view fields exists for each of the thirteen templates, but only the fields of the
 * template named in onCreate are ever assigned. The fields of every other template stay null for
 * the whole life of the activity, so code that reaches them must first switch on layout the same
 * way the existing methods do.
 */
public class SmartEditActivity extends AppCompatActivity {
    /**
     * imBg, imText, imSave and imEdit send their clicks to the one listener lsMenu, which tells
     * them apart by view id. Adding a menu button therefore means adding both a case there and a
     * setOnClickListener call in initView.
     */
    private ImageView imBg, imText, imRotate, imSave, imEdit;
    private ImageView imLay1, imEdit1;
    private PhotoView imLay5;
    private ImageView imEdit5;
    private PhotoView photoView;

    /**
     * One root layout per template. checkLayout finds and shows only the one whose name matches
     * layout. lsColor paints it, and saveImage captures it as the saved picture, so whatever is
     * drawn inside this view is exactly what ends up in the file.
     */
    private LinearLayout template1, template2, template3, template4, template5, template6, template7, template8, template9, template10, template11, template12, template13;
    private LinearLayout lyKeyboard, lyMenu, lyColor;
    /**
     * Sticker layer of each template. Every template root contains a child with the same id
     * imStick, and each lookup is scoped to its own root, so every template gets its own
     * StickerView even though the ids are equal.
     */
    private StickerView sticker1, sticker2, sticker3, sticker4, sticker5, sticker6, sticker7, sticker8, sticker9, sticker10, sticker11, sticker12, sticker13;
    private RecyclerView rvFont;
    private ImageView color1, color2, color3, color4, color5;
    /**
     * Title and content fields of the templates that have text. Every title field gets an all-caps
     * input filter in checkLayout. edText belongs to the sticker text dialog and is reassigned
     * each time that dialog is built.
     */
    private EditText edTitleLay2, edContentLay2, edTitleLay5, edContentLay5, edTitleLay7, edContentLay7, edTitleLay9, edContentLay9, edTitleLay10, edContentLay10, edText, edTitleLay12, edContentLay12, edTitleLay13, edContentLay13;
    /**
     * Image slots. A suffix _k means slot k of the template, and that slot's picked URI or edited
     * file path is kept in listChoose[k-1]; templates without a suffix use listChoose[0].
     */
    private PhotoView imLay2, imLay3_1, imLay3_2, imLay4_1, imLay4_2, imLay6_1, imLay6_2, imLay7, imLay8_1, imLay8_2, imLay9, imLay10_1, imLay10_2, imLay11_1, imLay11_2, imLay11_3, imLay11_4, imLay12_1, imLay12_2, imLay13;
    /**
     * Per-slot edit buttons. The edit-mode toggle in lsMenu makes them visible only for slots that
     * already hold an image, and a tap opens SmartCustomImageActivity for that slot.
     */
    private ImageView imEdit2, imEdit3_1, imEdit3_2, imEdit4_1, imEdit4_2, imEdit6_1, imEdit6_2, imEdit7, imEdit8_1, imEdit8_2, imEdit9, imEdit10_1, imEdit10_2, imEdit11_1, imEdit11_2, imEdit11_3, imEdit11_4, imEdit12_1, imEdit12_2, imEdit13;
    /**
     * layout is the template file name from the "template" extra and is the key of every
     * per-template switch. nameStory selects the Story in onCreate and names the cache
     * subdirectory that saveImageBitmap writes into.
     */
    private String layout, nameStory;
    private StoryModify storyModify;
    private ArrayList<String> listImageStory;
    /**
     * Each show method builds a new Dialog and stores it here, so the shared listeners lsSave and
     * lsText always dismiss the most recently shown dialog of their kind.
     */
    private Dialog dialog, dialogText;
    /**
     * Root view height minus the visible window frame height, in pixels, recomputed on every
     * global layout pass by setKeyboardListener.
     */
    private int heightDiff;
    private final int DefaultKeyboardDP = 100;
    // Minimum height change (in dp) of the visible frame that counts as an open keyboard
    private final int EstimatedKeyboardDP = DefaultKeyboardDP + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);
    private SmartFontAdapter fontAdapter;
    /**
     * Keyboard state last acted on by the layout listener. It starts false, so the first pass that
     * measures an open keyboard is treated as a change and swaps in the font bar.
     */
    private boolean wasOpened;
    /**
     * True while the colour palette row is shown. The imBg button flips it, and the keyboard
     * listener resets it to false when it hides the palette.
     */
    private boolean isColor = false;
    /**
     * Current background colour, starting at color4. lsColor compares it with color4 to choose
     * black or white text for the templates that have text fields.
     */
    private int color;
    /**
     * Slot sources indexed by slot minus one, holding either a gallery content URI string or a
     * file path from SmartCustomImageActivity. The entries start as empty strings rather than
     * null, so the length() checks in edit mode and the contains("cache") checks during cleanup
     * are safe before any pick.
     */
    private String[] listChoose = new String[]{"", "", "", ""};
    /**
     * A single edit-mode flag shared by all slots of the current template. While it is true, every
     * slot with an image has its PhotoView disabled and its edit button shown.
     */
    private boolean isEdit = false;
    private ArrayList<Font> listFont = new ArrayList<>();

    /**
     * Order matters here. initView must run before setKeyboardListener and before the colour
     * listener can fire, because both touch lyKeyboard, lyMenu and lyColor. updateRvFont must run
     * before any text change, because the text watchers that checkLayout installs call
     * fontAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        Intent intent = getIntent();
        // A missing "template" extra leaves layout null, and the String switch in checkLayout then
        // throws NullPointerException.
        layout = intent.getStringExtra("template");
        nameStory = intent.getStringExtra("namestory");

        storyModify = new StoryModify(this);
        listStory = storyModify.getAllStory();

        // The loop does not stop at the first match, so if several stories share the name, the
        // last one in getAllStory order becomes mStory. If no story has that name, mStory stays
        // null.
        for (Story story : listStory) {
            if (story.getName().equals(nameStory)) {
                mStory = story;
            }
        }
        initView();
        // Initial colour; lsColor treats this same resource as the light background that keeps
        // black text.
        color = getResources().getColor(R.color.color4);
        setKeyboardListener();
        // Hides any soft keyboard left open when the screen starts, so the layout listener begins
        // from the closed state.
        hideKeyboard(this);
        updateRvFont();
        checkLayout(layout);
    }

    /**
     * Finds the bottom bars and palette swatches and attaches the shared click listeners. The
     * swatches are looked up inside lyColor, so they must be children of that layout.
     */
    private void initView() {
        lyKeyboard = findViewById(R.id.lyKeyboard);
        lyMenu = findViewById(R.id.lyMenu);
        rvFont = findViewById(R.id.rvFont);
        lyColor = findViewById(R.id.lyColor);
        color1 = lyColor.findViewById(R.id.color1);
        color2 = lyColor.findViewById(R.id.color2);
        color3 = lyColor.findViewById(R.id.color3);
        color4 = lyColor.findViewById(R.id.color4);
        color5 = lyColor.findViewById(R.id.color5);
        color1.setOnClickListener(lsColor);
        color2.setOnClickListener(lsColor);
        color3.setOnClickListener(lsColor);
        color4.setOnClickListener(lsColor);
        color5.setOnClickListener(lsColor);

        imBg = findViewById(R.id.imBg);
        imText = findViewById(R.id.imText);
        imRotate = findViewById(R.id.imRotate);
        imSave = findViewById(R.id.imSave);
        imEdit = findViewById(R.id.imEdit);

        imBg.setOnClickListener(lsMenu);
        imText.setOnClickListener(lsMenu);
        imSave.setOnClickListener(lsMenu);
        imEdit.setOnClickListener(lsMenu);
    }

    /**
     * Handles a palette swatch tap in two steps: it maps the swatch id to a colour resource, then
     * paints the current template's root with that colour. A view id that matches no swatch leaves
     * color unchanged but still repaints with the previous colour.
     */
    private View.OnClickListener lsColor = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.color1:
                    color = getResources().getColor(R.color.color1);
                    break;
                case R.id.color2:
                    color = getResources().getColor(R.color.color2);
                    break;
                case R.id.color3:
                    color = getResources().getColor(R.color.color3);
                    break;
                case R.id.color4:
                    color = getResources().getColor(R.color.color4);
                    break;
                case R.id.color5:
                    color = getResources().getColor(R.color.color5);
                    break;
            }
            // Only the root of the template named by layout is repainted. For any other name,
            // nothing in the view tree changes, although color has already been updated.
            switch (layout) {
                case "Template 1.png":
                    template1.setBackgroundColor(color);
                    break;
                case "Template 2.png":
                    template2.setBackgroundColor(color);
                    // Templates 2, 5, 7, 9, 10 and 12 flip their title and content text to stay
                    // readable. For example, picking color1 gives white text, and picking color4
                    // again returns both fields to black.
                    if (color != getResources().getColor(R.color.color4)) {
                        edContentLay2.setTextColor(Color.WHITE);
                        edTitleLay2.setTextColor(Color.WHITE);
                    } else {
                        edContentLay2.setTextColor(Color.BLACK);
                        edTitleLay2.setTextColor(Color.BLACK);
                    }
                    break;
                case "Template 3.png":
                    template3.setBackgroundColor(color);
                    break;
                case "Template 4.png":
                    template4.setBackgroundColor(color);
                    break;
                case "Template 5.png":
                    template5.setBackgroundColor(color);
                    if (color != getResources().getColor(R.color.color4)) {
                        edContentLay5.setTextColor(Color.WHITE);
                        edTitleLay5.setTextColor(Color.WHITE);
                    } else {
                        edContentLay5.setTextColor(Color.BLACK);
                        edTitleLay5.setTextColor(Color.BLACK);
                    }
                    break;
                case "Template 6.png":
                    template6.setBackgroundColor(color);
                    break;
                case "Template 7.png":
                    template7.setBackgroundColor(color);
                    if (color != getResources().getColor(R.color.color4)) {
                        edContentLay7.setTextColor(Color.WHITE);
                        edTitleLay7.setTextColor(Color.WHITE);
                    } else {
                        edContentLay7.setTextColor(Color.BLACK);
                        edTitleLay7.setTextColor(Color.BLACK);
                    }
                    break;
                case "Template 8.png":
                    template8.setBackgroundColor(color);
                    break;
                case "Template 9.png":
                    template9.setBackgroundColor(color);
                    if (color != getResources().getColor(R.color.color4)) {
                        edContentLay9.setTextColor(Color.WHITE);
                        edTitleLay9.setTextColor(Color.WHITE);
                    } else {
                        edContentLay9.setTextColor(Color.BLACK);
                        edTitleLay9.setTextColor(Color.BLACK);
                    }
                    break;
                case "Template 10.png":
                    template10.setBackgroundColor(color);
                    if (color != getResources().getColor(R.color.color4)) {
                        edContentLay10.setTextColor(Color.WHITE);
                        edTitleLay10.setTextColor(Color.WHITE);
                    } else {
                        edContentLay10.setTextColor(Color.BLACK);
                        edTitleLay10.setTextColor(Color.BLACK);
                    }
                    break;
                case "Template 11.png":
                    template11.setBackgroundColor(color);
                    break;
                case "Template 12.png":
                    template12.setBackgroundColor(color);
                    if (color != getResources().getColor(R.color.color4)) {
                        edContentLay12.setTextColor(Color.WHITE);
                        edTitleLay12.setTextColor(Color.WHITE);
                    } else {
                        edContentLay12.setTextColor(Color.BLACK);
                        edTitleLay12.setTextColor(Color.BLACK);
                    }
                    break;
                case "Template 13.png":
                    template13.setBackgroundColor(color);
                    break;
            }
        }
    };

    /**
     * Adds a new text sticker with fixed default text, colour, centre alignment and font to the
     * given sticker layer, then redraws it. Each call adds one more sticker, so tapping the text
     * button repeatedly stacks several stickers on the same layer.
     */
    private void addSticker(final StickerView stickerView) {
        final TextSticker textSticker = new TextSticker(this);
        textSticker.setText("Beautiful day");
        textSticker.setTextColor(getResources().getColor(R.color.textSTicker));
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        // The font is loaded from assets/fonts/blackjack.otf on every call, so a missing asset
        // fails here when a sticker is added rather than at startup.
        textSticker.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/blackjack.otf"));
        // Resizing after the text, alignment and typeface are set lets the sticker bounds fit the
        // final text.
        textSticker.resizeText();
        stickerView.addSticker(textSticker);
        stickerView.invalidate();
        // Each call replaces the StickerView's listener. Double-tap opens the dialog pre-filled
        // with the tapped sticker's text, and the dialog writes to that sticker, the view's
        // current one.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                // Only TextSticker objects are ever added through addSticker, which is why this
                // cast and the ones in showDialogText hold for stickers on these layers.
                showDialogText(stickerView, ((TextSticker) sticker).getText().toString());
            }
        });
    }

    /**
     * Every story from StoryModify, loaded once in onCreate and used only to find mStory by name.
     */
    private ArrayList<Story> listStory = new ArrayList<>();
    /**
     * The story being edited. saveImage updates its image and writes it back through
     * storyModify.updateStory.
     */
    private Story mStory;

    /**
     * Builds the horizontal font list from Contains.getListFont. The text watchers later give the
     * one adapter created here a listener that decides which field a tapped font applies to.
     */
    private void updateRvFont() {
        listFont = Contains.getListFont();
        fontAdapter = new SmartFontAdapter(this, listFont);
        rvFont.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFont.setAdapter(fontAdapter);
    }

    /**
     * Shows and wires the single template named by temp: it makes that root visible, resolves its
     * slots, edit buttons, text fields and sticker layer, sets default fonts and all-caps titles,
     * and attaches the pick, edit and font listeners. Gallery picks use request codes formed from
     * the template and slot numbers, and editor launches use codes that start with 5 or 10, so
     * onActivityResult can route each result back to the right slot.
     */
    private void checkLayout(String temp) {
        // switch on a String throws NullPointerException for null. The log call before it copes
        // with null only because of the concatenation with an empty string.
        Log.e("string", temp + "");
        switch (temp) {
            case "Template 1.png":
                Log.e("Template1", temp + "");
                template1 = findViewById(R.id.lyTemlate1);
                template1.setVisibility(View.VISIBLE);
                imLay1 = template1.findViewById(R.id.imLay1);
                // The sticker layer is resolved inside template1, so the shared imStick id finds
                // this template's own layer.
                sticker1 = template1.findViewById(R.id.imStick);
                imEdit1 = template1.findViewById(R.id.imEdit1);

                // Tapping the slot opens a gallery picker for any image type. Request code 1 makes
                // onActivityResult load the picked image into imLay1 and record it in
                // listChoose[0].
                imLay1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("click", "Template");
                        Intent i = new Intent(Intent.ACTION_PICK);
                        i.setType("image/*");
                        startActivityForResult(i, 1);
                    }
                });

                // Sends the slot's current source, either a URI string or a file path, to the
                // image editor as the "customimage" extra. Code 501 brings the returned path back
                // into imLay1.
                imEdit1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                        intent.putExtra("customimage", listChoose[0]);
                        startActivityForResult(intent, 501);
                    }
                });
                break;
            case "Template 2.png":
                template2 = findViewById(R.id.lyTemlate2);
                sticker2 = template2.findViewById(R.id.imStick);
                template2.setVisibility(View.VISIBLE);
                imLay2 = template2.findViewById(R.id.imLay2);
                imEdit2 = template2.findViewById(R.id.imEdit2);
                edContentLay2 = template2.findViewById(R.id.edContentLay2);
                edTitleLay2 = template2.findViewById(R.id.edTitleLay2);
                // setFilters replaces the whole filter array of the field, so any input filter
                // declared in the layout XML is dropped in favour of all-caps.
                edTitleLay2.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

                edTitleLay2.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/blackjack.otf"));
                edContentLay2.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/blackjack.otf"));
                imLay2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_PICK);
                        i.setType("image/*");
                        startActivityForResult(i, 2);
                    }
                });

                imEdit2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                        intent.putExtra("customimage", listChoose[0]);
                        startActivityForResult(intent, 502);
                    }
                });

                // Each keystroke in this title field points the font list's click listener at this
                // field, so a font tapped afterwards is applied to whichever field was edited most
                // recently. Template 2 registers in both beforeTextChanged and onTextChanged; the
                // other templates use onTextChanged only.
                edTitleLay2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(Font font) {
                                edTitleLay2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                            }
                        });
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(Font font) {
                                edTitleLay2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                            }
                        });
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                // Same mechanism as the title watcher, but aimed at the content field. Until
                // either field has been typed in, the adapter has no listener from these watchers,
                // so tapping a font has no effect on the template text.
                edContentLay2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(Font font) {
                                edContentLay2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                            }
                        });
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(Font font) {
                                edContentLay2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                            }
                        });
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                break;
            case "Template 3.png":
                template3 = findViewById(R.id.lyTemlate3);
                template3.setVisibility(View.VISIBLE);
                imLay3_1 = template3.findViewById(R.id.imLay3_1);
                imLay3_2 = template3.findViewById(R.id.imLay3_2);
                imEdit3_1 = template3.findViewById(R.id.imEdit31);
                imEdit3_2 = template3.findViewById(R.id.imEdit32);
                sticker3 = template3.findViewById(R.id.imStick);

                // All four views share lsLay3, which tells them apart by id. Gallery codes 31 and
                // 32 and editor codes 1031 and 1032 map to slots 1 and 2.
                imLay3_1.setOnClickListener(lsLay3);
                imLay3_2.setOnClickListener(lsLay3);
                imEdit3_1.setOnClickListener(lsLay3);
                imEdit3_2.setOnClickListener(lsLay3);
                break;
            case "Template 4.png":
                template4 = findViewById(R.id.lyTemlate4);
                template4.setVisibility(View.VISIBLE);
                imLay4_1 = template4.findViewById(R.id.imLay4_1);
                imLay4_2 = template4.findViewById(R.id.imLay4_2);
                imEdit4_1 = template4.findViewById(R.id.imEdit41);
                imEdit4_2 = template4.findViewById(R.id.imEdit42);
                sticker4 = template4.findViewById(R.id.imStick);
                // Same shared-listener pattern as template 3, using codes 41, 42, 1041 and 1042.
                imLay4_1.setOnClickListener(lsLay4);
                imLay4_2.setOnClickListener(lsLay4);
                imEdit4_1.setOnClickListener(lsLay4);
                imEdit4_2.setOnClickListener(lsLay4);
                break;
            // Template 5 has one image slot and two text fields. Its fields start with the
            // KaushanScript font instead of blackjack.
            case "Template 5.png":
                template5 = findViewById(R.id.lyTemlate5);
                template5.setVisibility(View.VISIBLE);
                imLay5 = template5.findViewById(R.id.imLay5);
                edContentLay5 = template5.findViewById(R.id.edContentLay5);
                edTitleLay5 = template5.findViewById(R.id.edTitleLay5);
                imEdit5 = template5.findViewById(R.id.imEdit5);
                sticker5 = template5.findViewById(R.id.imStick);

                // Editor code 505 follows the 500-plus-template pattern of the single-image
                // templates and returns into imLay5.
                imEdit5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                        intent.putExtra("customimage", listChoose[0]);
                        startActivityForResult(intent, 505);
                    }
                });

                // These default typefaces stay in place until a font is tapped after typing in a
                // field, which replaces the typeface of that field only.
                edContentLay5.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/KaushanScript-Regular.ttf"));
                edTitleLay5.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/KaushanScript-Regular.ttf"));
                edTitleLay5.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

                imLay5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_PICK);
                        i.setType("image/*");
                        startActivityForResult(i, 5);
                    }
                });

                // Unlike template 2, this watcher registers the font listener only in
                // onTextChanged, so the retargeting happens once per change rather than twice.
                edTitleLay5.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(Font font) {
                                edTitleLay5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                            }
                        });
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                edContentLay5.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(Font font) {
                                edContentLay5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                            }
                        });
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                break;
            case "Template 6.png":
                template6 = findViewById(R.id.lyTemlate6);
                template6.setVisibility(View.VISIBLE);
                imLay6_1 = template6.findViewById(R.id.imLay6_1);
                imLay6_2 = template6.findViewById(R.id.imLay6_2);
                sticker6 = template6.findViewById(R.id.imStick);
                imEdit6_1 = template6.findViewById(R.id.imEdit61);
                imEdit6_2 = template6.findViewById(R.id.imEdit62);

                // Template 6 routes all four views through lsLay6, using gallery codes 61 and 62
                // and editor codes 1061 and 1062.
                imLay6_1.setOnClickListener(lsLay6);
                imLay6_2.setOnClickListener(lsLay6);
                imEdit6_1.setOnClickListener(lsLay6);
                imEdit6_2.setOnClickListener(lsLay6);
                break;
            // Template 7 has one slot and two text fields that start in Banaue-Regular, with
            // gallery code 7 and editor code 507.
            case "Template 7.png":
                template7 = findViewById(R.id.lyTemlate7);
                template7.setVisibility(View.VISIBLE);
                imLay7 = template7.findViewById(R.id.imLay7);
                edContentLay7 = template7.findViewById(R.id.edContentLay7);
                edTitleLay7 = template7.findViewById(R.id.edTitleLay7);
                sticker7 = template7.findViewById(R.id.imStick);
                imEdit7 = template7.findViewById(R.id.imEdit7);

                edContentLay7.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Banaue-Regular.otf"));
                edTitleLay7.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Banaue-Regular.otf"));
                edTitleLay7.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                imLay7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_PICK);
                        i.setType("image/*");
                        startActivityForResult(i, 7);
                    }
                });

                imEdit7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                        intent.putExtra("customimage", listChoose[0]);
                        startActivityForResult(intent, 507);
                    }
                });

                // Same font retargeting as the other templates: typing in the title makes the next
                // font tap apply to edTitleLay7.
                edTitleLay7.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(Font font) {
                                edTitleLay7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                            }
                        });
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                edContentLay7.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(Font font) {
                                edContentLay7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                            }
                        });
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                break;
            case "Template 8.png":
                template8 = findViewById(R.id.lyTemlate8);
                template8.setVisibility(View.VISIBLE);
                imLay8_1 = template8.findViewById(R.id.imLay8_1);
                imLay8_2 = template8.findViewById(R.id.imLay8_2);
                sticker8 = template8.findViewById(R.id.imStick);
                imEdit8_1 = template8.findViewById(R.id.imEdit81);
                imEdit8_2 = template8.findViewById(R.id.imEdit82);

                // Template 8 uses lsLay8 with gallery codes 81 and 82 and editor codes 1081 and
                // 1082. The order in which the listeners are attached has no effect.
                imEdit8_1.setOnClickListener(lsLay8);
                imEdit8_2.setOnClickListener(lsLay8);
                imLay8_1.setOnClickListener(lsLay8);
                imLay8_2.setOnClickListener(lsLay8);
                break;
            case "Template 9.png":
                template9 = findViewById(R.id.lyTemlate9);
                template9.setVisibility(View.VISIBLE);
                imLay9 = template9.findViewById(R.id.imLay9);
                // Unlike the neighbouring lookups, this one searches the whole activity hierarchy
                // rather than template9, so it returns the first view with id imEdit9 anywhere on
                // screen.
                imEdit9 = findViewById(R.id.imEdit9);
                edContentLay9 = template9.findViewById(R.id.edContentLay9);
                edTitleLay9 = template9.findViewById(R.id.edTitleLay9);
                sticker9 = template9.findViewById(R.id.imStick);

                // Template 9 keeps the typeface from its XML, because no setTypeface call is made
                // here, and only its title gets the all-caps filter.
                edTitleLay9.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                imLay9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_PICK);
                        i.setType("image/*");
                        startActivityForResult(i, 9);
                    }
                });

                imEdit9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                        intent.putExtra("customimage", listChoose[0]);
                        startActivityForResult(intent, 509);
                    }
                });

                // Font retargeting for template 9's title. The content watcher below does the same
                // for edContentLay9.
                edTitleLay9.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(Font font) {
                                edTitleLay9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                            }
                        });
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                edContentLay9.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(Font font) {
                                edContentLay9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                            }
                        });
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                break;
            // Template 10 combines two image slots and two text fields. Its slots use gallery
            // codes 101 and 102 and editor codes 10101 and 10102 through lsLay10.
            case "Template 10.png":
                template10 = findViewById(R.id.lyTemlate10);
                template10.setVisibility(View.VISIBLE);
                imLay10_1 = template10.findViewById(R.id.imLay10_1);
                imLay10_2 = template10.findViewById(R.id.imLay10_2);
                imEdit10_1 = template10.findViewById(R.id.imEdit101);
                imEdit10_2 = template10.findViewById(R.id.imEdit102);
                edContentLay10 = template10.findViewById(R.id.edContentLay10);
                edTitleLay10 = template10.findViewById(R.id.edTitleLay10);
                sticker10 = template10.findViewById(R.id.imStick);


                edContentLay10.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Banaue-Regular.otf"));
                edTitleLay10.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Banaue-Regular.otf"));
                edTitleLay10.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

                imLay10_1.setOnClickListener(lsLay10);
                imLay10_2.setOnClickListener(lsLay10);
                imEdit10_1.setOnClickListener(lsLay10);
                imEdit10_2.setOnClickListener(lsLay10);

                // Same font-retargeting watcher, so the last edited template-10 field receives the
                // next tapped font.
                edTitleLay10.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(Font font) {
                                edTitleLay10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                            }
                        });
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                edContentLay10.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(Font font) {
                                edContentLay10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                            }
                        });
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                break;
            // Template 11 has four image slots and no text fields, so it sets no fonts or
            // watchers. Its slots use listChoose indexes 0 to 3, the only template that fills the
            // whole array.
            case "Template 11.png":
                template11 = findViewById(R.id.lyTemlate11);
                template11.setVisibility(View.VISIBLE);
                imLay11_1 = template11.findViewById(R.id.imLay11_1);
                imLay11_2 = template11.findViewById(R.id.imLay11_2);
                imLay11_3 = template11.findViewById(R.id.imLay11_3);
                imLay11_4 = template11.findViewById(R.id.imLay11_4);

                imEdit11_1 = template11.findViewById(R.id.imEdit111);
                imEdit11_2 = template11.findViewById(R.id.imEdit112);
                imEdit11_3 = template11.findViewById(R.id.imEdit113);
                imEdit11_4 = template11.findViewById(R.id.imEdit114);
                sticker11 = template11.findViewById(R.id.imStick);
                imLay11_1.setOnClickListener(lsLay11);
                imLay11_2.setOnClickListener(lsLay11);
                imLay11_3.setOnClickListener(lsLay11);
                imLay11_4.setOnClickListener(lsLay11);
                imEdit11_1.setOnClickListener(lsLay11);
                imEdit11_2.setOnClickListener(lsLay11);
                imEdit11_3.setOnClickListener(lsLay11);
                imEdit11_4.setOnClickListener(lsLay11);
                break;
            // Template 12 has two slots and two blackjack-font text fields. Its slots use gallery
            // codes 121 and 122 and editor codes 10121 and 10122.
            case "Template 12.png":
                template12 = findViewById(R.id.lyTemlate12);
                template12.setVisibility(View.VISIBLE);
                imLay12_1 = template12.findViewById(R.id.imLay12_1);
                imLay12_2 = template12.findViewById(R.id.imLay12_2);
                edContentLay12 = template12.findViewById(R.id.edContentLay12);
                edTitleLay12 = template12.findViewById(R.id.edTitleLay12);
                sticker12 = template12.findViewById(R.id.imStick);
                imEdit12_1 = template12.findViewById(R.id.imEdit121);
                imEdit12_2 = template12.findViewById(R.id.imEdit122);

                edContentLay12.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/blackjack.otf"));
                edTitleLay12.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/blackjack.otf"));
                edTitleLay12.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                imLay12_1.setOnClickListener(lsLay12);
                imLay12_2.setOnClickListener(lsLay12);
                imEdit12_1.setOnClickListener(lsLay12);
                imEdit12_2.setOnClickListener(lsLay12);

                edTitleLay12.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(Font font) {
                                edTitleLay12.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                            }
                        });
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                edContentLay12.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(Font font) {
                                edContentLay12.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                            }
                        });
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                break;
            // Template 13 has one slot, but its editor request code is 1013 rather than 513. That
            // matches the 10 plus template-number form of the multi-slot templates.
            case "Template 13.png":
                template13 = findViewById(R.id.lyTemlate13);
                template13.setVisibility(View.VISIBLE);
                imLay13 = template13.findViewById(R.id.imLay13);
                edContentLay13 = template13.findViewById(R.id.edContentLay13);
                edTitleLay13 = template13.findViewById(R.id.edTitleLay13);
                sticker13 = template13.findViewById(R.id.imStick);
                imEdit13 = template13.findViewById(R.id.imEdit13);

                imEdit13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                        intent.putExtra("customimage", listChoose[0]);
                        startActivityForResult(intent, 1013);
                    }
                });

                edContentLay13.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Banaue-Regular.otf"));
                edTitleLay13.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Banaue-Regular.otf"));
                edTitleLay13.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

                imLay13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_PICK);
                        i.setType("image/*");
                        startActivityForResult(i, 13);
                    }
                });

                // The content watcher is attached before the title watcher here, but the order
                // does not matter, because each one fires only for its own field.
                edContentLay13.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(Font font) {
                                edContentLay13.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                            }
                        });
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                edTitleLay13.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                            @Override
                            public void onClickItem(Font font) {
                                edTitleLay13.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                            }
                        });
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                break;
        }
    }

    /**
     * Dispatches template 10's four views by id. Editor codes join 10, the template number and the
     * slot: 10, 10 and 1 give 10101. Gallery codes join just the template and slot: 10 and 1 give
     * 101.
     */
    private View.OnClickListener lsLay10 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imEdit101:
                    Intent intent1 = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                    intent1.putExtra("customimage", listChoose[0]);
                    startActivityForResult(intent1, 10101);
                    break;
                case R.id.imEdit102:
                    Intent intent2 = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                    intent2.putExtra("customimage", listChoose[1]);
                    startActivityForResult(intent2, 10102);
                    break;
                case R.id.imLay10_1:
                    Intent i1 = new Intent(Intent.ACTION_PICK);
                    i1.setType("image/*");
                    startActivityForResult(i1, 101);
                    break;
                case R.id.imLay10_2:
                    Intent i2 = new Intent(Intent.ACTION_PICK);
                    i2.setType("image/*");
                    startActivityForResult(i2, 102);
                    break;
            }
        }
    };

    /**
     * Same dispatch for template 11's four slots. For example, imEdit113 sends listChoose[2] and
     * code 10113, which onActivityResult writes back into imLay11_3 and listChoose[2].
     */
    private View.OnClickListener lsLay11 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imEdit111:
                    Intent intent1 = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                    intent1.putExtra("customimage", listChoose[0]);
                    startActivityForResult(intent1, 10111);
                    break;
                case R.id.imEdit112:
                    Intent intent2 = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                    intent2.putExtra("customimage", listChoose[1]);
                    startActivityForResult(intent2, 10112);
                    break;
                case R.id.imEdit113:
                    Intent intent3 = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                    intent3.putExtra("customimage", listChoose[2]);
                    startActivityForResult(intent3, 10113);
                    break;
                case R.id.imEdit114:
                    Intent intent4 = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                    intent4.putExtra("customimage", listChoose[3]);
                    startActivityForResult(intent4, 10114);
                    break;
                case R.id.imLay11_1:
                    Intent i1 = new Intent(Intent.ACTION_PICK);
                    i1.setType("image/*");
                    startActivityForResult(i1, 111);
                    break;
                case R.id.imLay11_2:
                    Intent i2 = new Intent(Intent.ACTION_PICK);
                    i2.setType("image/*");
                    startActivityForResult(i2, 112);
                    break;
                case R.id.imLay11_3:
                    Intent i3 = new Intent(Intent.ACTION_PICK);
                    i3.setType("image/*");
                    startActivityForResult(i3, 113);
                    break;
                case R.id.imLay11_4:
                    Intent i4 = new Intent(Intent.ACTION_PICK);
                    i4.setType("image/*");
                    startActivityForResult(i4, 114);
                    break;
            }
        }
    };
    /**
     * Template 12 dispatch, with editor codes 10121 and 10122 and gallery codes 121 and 122.
     */
    private View.OnClickListener lsLay12 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imEdit121:
                    Intent intent1 = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                    intent1.putExtra("customimage", listChoose[0]);
                    startActivityForResult(intent1, 10121);
                    break;
                case R.id.imEdit122:
                    Intent intent2 = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                    intent2.putExtra("customimage", listChoose[1]);
                    startActivityForResult(intent2, 10122);
                    break;
                case R.id.imLay12_1:
                    Intent i1 = new Intent(Intent.ACTION_PICK);
                    i1.setType("image/*");
                    startActivityForResult(i1, 121);
                    break;
                case R.id.imLay12_2:
                    Intent i2 = new Intent(Intent.ACTION_PICK);
                    i2.setType("image/*");
                    startActivityForResult(i2, 122);
                    break;
            }
        }
    };

    /**
     * Template 3 dispatch. Editor codes are 10, 3 and the slot, for example 1031. Gallery codes
     * are 3 and the slot, for example 31.
     */
    private View.OnClickListener lsLay3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imEdit31:
                    Intent intent1 = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                    intent1.putExtra("customimage", listChoose[0]);
                    startActivityForResult(intent1, 1031);
                    break;
                case R.id.imEdit32:
                    Intent intent2 = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                    intent2.putExtra("customimage", listChoose[1]);
                    startActivityForResult(intent2, 1032);
                    break;
                case R.id.imLay3_1:
                    Intent i3_1 = new Intent(Intent.ACTION_PICK);
                    i3_1.setType("image/*");
                    startActivityForResult(i3_1, 31);
                    break;
                case R.id.imLay3_2:
                    Intent i3_2 = new Intent(Intent.ACTION_PICK);
                    i3_2.setType("image/*");
                    startActivityForResult(i3_2, 32);
                    break;
            }
        }
    };
    /**
     * Template 4 dispatch, with editor codes 1041 and 1042 and gallery codes 41 and 42. Each
     * editor launch passes the matching slot's listChoose entry.
     */
    private View.OnClickListener lsLay4 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imEdit41:
                    Intent intent1 = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                    intent1.putExtra("customimage", listChoose[0]);
                    startActivityForResult(intent1, 1041);
                    break;
                case R.id.imEdit42:
                    Intent intent2 = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                    intent2.putExtra("customimage", listChoose[1]);
                    startActivityForResult(intent2, 1042);
                    break;
                case R.id.imLay4_1:
                    Intent i4_1 = new Intent(Intent.ACTION_PICK);
                    i4_1.setType("image/*");
                    startActivityForResult(i4_1, 41);
                    break;
                case R.id.imLay4_2:
                    Intent i4_2 = new Intent(Intent.ACTION_PICK);
                    i4_2.setType("image/*");
                    startActivityForResult(i4_2, 42);
                    break;
            }
        }
    };
    /**
     * Template 6 dispatch, with editor codes 1061 and 1062 and gallery codes 61 and 62.
     */
    private View.OnClickListener lsLay6 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imEdit61:
                    Intent i1 = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                    i1.putExtra("customimage", listChoose[0]);
                    startActivityForResult(i1, 1061);
                    break;
                case R.id.imEdit62:
                    Intent i2 = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                    i2.putExtra("customimage", listChoose[1]);
                    startActivityForResult(i2, 1062);
                    break;
                case R.id.imLay6_1:
                    Intent i6_1 = new Intent(Intent.ACTION_PICK);
                    i6_1.setType("image/*");
                    startActivityForResult(i6_1, 61);
                    break;
                case R.id.imLay6_2:
                    Intent i6_2 = new Intent(Intent.ACTION_PICK);
                    i6_2.setType("image/*");
                    startActivityForResult(i6_2, 62);
                    break;
            }
        }
    };
    /**
     * Template 8 dispatch, with editor codes 1081 and 1082 and gallery codes 81 and 82.
     */
    private View.OnClickListener lsLay8 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imEdit81:
                    Intent i1 = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                    i1.putExtra("customimage", listChoose[0]);
                    startActivityForResult(i1, 1081);
                    break;
                case R.id.imEdit82:
                    Intent i2 = new Intent(SmartEditActivity.this, SmartCustomImageActivity.class);
                    i2.putExtra("customimage", listChoose[1]);
                    startActivityForResult(i2, 1082);
                    break;
                case R.id.imLay8_1:
                    Intent i8_1 = new Intent(Intent.ACTION_PICK);
                    i8_1.setType("image/*");
                    startActivityForResult(i8_1, 81);
                    break;
                case R.id.imLay8_2:
                    Intent i8_2 = new Intent(Intent.ACTION_PICK);
                    i8_2.setType("image/*");
                    startActivityForResult(i8_2, 82);
                    break;
            }
        }
    };

    /**
     * Routes each result back to the slot that asked for it. Any result other than RESULT_OK, such
     * as a cancelled picker, leaves both the image and listChoose unchanged. A request code with
     * no case is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Codes below 500 come from the gallery picker, the others from SmartCustomImageActivity
            switch (requestCode) {
                // The URI string is recorded right away, but the image appears only when Glide's
                // asynchronous load calls onResourceReady. A SimpleTarget built without dimensions
                // asks Glide for the original size, and only templates 1 and 2 also apply
                // centerCrop.
                case 1:
                    Uri imageUri = data.getData();
                    listChoose[0] = imageUri.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay1.setImageBitmap(resource);
                        }
                    });
                    break;
                case 2:
                    Uri imageUri2 = data.getData();
                    listChoose[0] = imageUri2.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri2).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay2.setImageBitmap(resource);
                        }
                    });
                    break;
                // From here on, gallery results load without centerCrop, and the PhotoView handles
                // scaling of the delivered bitmap.
                case 5:
                    Uri imageUri5 = data.getData();
                    listChoose[0] = imageUri5.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri5).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay5.setImageBitmap(resource);
                        }
                    });
                    break;
                case 7:
                    Uri imageUri7 = data.getData();
                    listChoose[0] = imageUri7.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri7).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay7.setImageBitmap(resource);
                        }
                    });
                    break;
                case 9:
                    Uri imageUri9 = data.getData();
                    listChoose[0] = imageUri9.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri9).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay9.setImageBitmap(resource);
                        }
                    });
                    break;

                case 13:
                    Uri imageUri13 = data.getData();
                    listChoose[0] = imageUri13.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri13).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay13.setImageBitmap(resource);
                        }
                    });
                    break;
                case 31:
                    Uri imageUri31 = data.getData();
                    listChoose[0] = imageUri31.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri31).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay3_1.setImageBitmap(resource);
                        }
                    });
                    break;
                // The second digit of the code is the slot number, so code 32 writes slot 2 of
                // template 3 into listChoose[1].
                case 32:
                    Uri imageUri32 = data.getData();
                    listChoose[1] = imageUri32.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri32).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay3_2.setImageBitmap(resource);
                        }
                    });
                    break;
                case 41:
                    Uri imageUri41 = data.getData();
                    listChoose[0] = imageUri41.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri41).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay4_1.setImageBitmap(resource);
                        }
                    });
                    break;
                case 42:
                    Uri imageUri42 = data.getData();
                    listChoose[1] = imageUri42.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri42).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay4_2.setImageBitmap(resource);
                        }
                    });
                    break;
                case 61:
                    Uri imageUri61 = data.getData();
                    listChoose[0] = imageUri61.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri61).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay6_1.setImageBitmap(resource);
                        }
                    });
                    break;
                case 62:
                    Uri imageUri62 = data.getData();
                    listChoose[1] = imageUri62.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri62).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay6_2.setImageBitmap(resource);
                        }
                    });
                    break;
                case 81:
                    Uri imageUri81 = data.getData();
                    listChoose[0] = imageUri81.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri81).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay8_1.setImageBitmap(resource);
                        }
                    });
                    break;
                case 82:
                    Uri imageUri82 = data.getData();
                    listChoose[1] = imageUri82.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri82).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay8_2.setImageBitmap(resource);
                        }
                    });
                    break;
                case 101:
                    Uri imageUri101 = data.getData();
                    listChoose[0] = imageUri101.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri101).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay10_1.setImageBitmap(resource);
                        }
                    });
                    break;
                case 102:
                    Uri imageUri102 = data.getData();
                    listChoose[1] = imageUri102.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri102).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay10_2.setImageBitmap(resource);
                        }
                    });
                    break;
                // Template 11 codes 111 to 114 fill listChoose[0] to listChoose[3] in order,
                // matching imLay11_1 to imLay11_4.
                case 111:
                    Uri imageUri111 = data.getData();
                    listChoose[0] = imageUri111.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri111).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay11_1.setImageBitmap(resource);
                        }
                    });
                    break;
                case 112:
                    Uri imageUri112 = data.getData();
                    listChoose[1] = imageUri112.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri112).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay11_2.setImageBitmap(resource);
                        }
                    });
                    break;
                case 113:
                    Uri imageUri113 = data.getData();
                    listChoose[2] = imageUri113.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri113).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay11_3.setImageBitmap(resource);
                        }
                    });
                    break;
                case 114:
                    Uri imageUri114 = data.getData();
                    listChoose[3] = imageUri114.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri114).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay11_4.setImageBitmap(resource);
                        }
                    });
                    break;
                case 121:
                    Uri imageUri121 = data.getData();
                    listChoose[0] = imageUri121.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri121).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay12_1.setImageBitmap(resource);
                        }
                    });
                    break;
                case 122:
                    Uri imageUri122 = data.getData();
                    listChoose[1] = imageUri122.toString();
                    Glide.with(SmartEditActivity.this).load(imageUri122).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imLay12_2.setImageBitmap(resource);
                        }
                    });
                    break;
                // Editor results carry a file path in the "result" extra. It replaces the slot's
                // URI in listChoose and is decoded synchronously on the main thread. If the file
                // cannot be decoded, decodeFile returns null and setImageBitmap(null) leaves the
                // slot empty.
                case 501:
                    String result = data.getStringExtra("result");
                    Bitmap bitmap = BitmapFactory.decodeFile(result);
                    listChoose[0] = result;
                    imLay1.setImageBitmap(bitmap);
                    break;
                case 502:
                    String result2 = data.getStringExtra("result");
                    listChoose[0] = result2;
                    Bitmap bitmap2 = BitmapFactory.decodeFile(result2);
                    imLay2.setImageBitmap(bitmap2);
                    break;
                case 505:
                    String result5 = data.getStringExtra("result");
                    listChoose[0] = result5;
                    Bitmap bitmap5 = BitmapFactory.decodeFile(result5);
                    imLay5.setImageBitmap(bitmap5);
                    break;
                case 507:
                    String result7 = data.getStringExtra("result");
                    listChoose[0] = result7;
                    Bitmap bitmap7 = BitmapFactory.decodeFile(result7);
                    imLay7.setImageBitmap(bitmap7);
                    break;
                case 509:
                    String result9 = data.getStringExtra("result");
                    listChoose[0] = result9;
                    Bitmap bitmap9 = BitmapFactory.decodeFile(result9);
                    imLay9.setImageBitmap(bitmap9);
                    break;
                // Code 1013 is template 13's single-slot editor result, and it updates
                // listChoose[0] and imLay13.
                case 1013:
                    String result13 = data.getStringExtra("result");
                    listChoose[0] = result13;
                    Bitmap bitmap13 = BitmapFactory.decodeFile(result13);
                    imLay13.setImageBitmap(bitmap13);
                    break;
                case 1031:
                    String result31 = data.getStringExtra("result");
                    listChoose[0] = result31;
                    Bitmap bitmap31 = BitmapFactory.decodeFile(result31);
                    imLay3_1.setImageBitmap(bitmap31);
                    break;
                case 1032:
                    String result32 = data.getStringExtra("result");
                    listChoose[1] = result32;
                    Bitmap bitmap32 = BitmapFactory.decodeFile(result32);
                    imLay3_2.setImageBitmap(bitmap32);
                    break;
                case 1041:
                    String result41 = data.getStringExtra("result");
                    listChoose[0] = result41;
                    Bitmap bitmap41 = BitmapFactory.decodeFile(result41);
                    imLay4_1.setImageBitmap(bitmap41);
                    break;
                case 1042:
                    String result42 = data.getStringExtra("result");
                    listChoose[1] = result42;
                    Bitmap bitmap42 = BitmapFactory.decodeFile(result42);
                    imLay4_2.setImageBitmap(bitmap42);
                    break;
                case 1061:
                    String result61 = data.getStringExtra("result");
                    listChoose[0] = result61;
                    Bitmap bitmap61 = BitmapFactory.decodeFile(result61);
                    imLay6_1.setImageBitmap(bitmap61);
                    break;
                case 1062:
                    String result62 = data.getStringExtra("result");
                    listChoose[1] = result62;
                    Bitmap bitmap62 = BitmapFactory.decodeFile(result62);
                    imLay6_2.setImageBitmap(bitmap62);
                    break;
                case 1081:
                    String result81 = data.getStringExtra("result");
                    listChoose[0] = result81;
                    Bitmap bitmap81 = BitmapFactory.decodeFile(result81);
                    imLay8_1.setImageBitmap(bitmap81);
                    break;
                case 1082:
                    String result82 = data.getStringExtra("result");
                    listChoose[1] = result82;
                    Bitmap bitmap82 = BitmapFactory.decodeFile(result82);
                    imLay8_2.setImageBitmap(bitmap82);
                    break;
                // Five-digit codes belong to templates 10 to 12. The last digit picks the slot:
                // 10101 goes to imLay10_1 and listChoose[0], and 10102 goes to imLay10_2 and
                // listChoose[1].
                case 10101:
                    String result101 = data.getStringExtra("result");
                    listChoose[0] = result101;
                    Bitmap bitmap101 = BitmapFactory.decodeFile(result101);
                    imLay10_1.setImageBitmap(bitmap101);
                    break;
                case 10102:
                    String result102 = data.getStringExtra("result");
                    listChoose[1] = result102;
                    Bitmap bitmap102 = BitmapFactory.decodeFile(result102);
                    imLay10_2.setImageBitmap(bitmap102);
                    break;
                case 10111:
                    String result111 = data.getStringExtra("result");
                    listChoose[0] = result111;
                    Bitmap bitmap111 = BitmapFactory.decodeFile(result111);
                    imLay11_1.setImageBitmap(bitmap111);
                    break;
                case 10112:
                    String result112 = data.getStringExtra("result");
                    listChoose[1] = result112;
                    Bitmap bitmap112 = BitmapFactory.decodeFile(result112);
                    imLay11_2.setImageBitmap(bitmap112);
                    break;
                case 10113:
                    String result113 = data.getStringExtra("result");
                    listChoose[2] = result113;
                    Bitmap bitmap113 = BitmapFactory.decodeFile(result113);
                    imLay11_3.setImageBitmap(bitmap113);
                    break;
                case 10114:
                    String result114 = data.getStringExtra("result");
                    listChoose[3] = result114;
                    Bitmap bitmap114 = BitmapFactory.decodeFile(result114);
                    imLay11_4.setImageBitmap(bitmap114);
                    break;
                case 10121:
                    String result121 = data.getStringExtra("result");
                    listChoose[0] = result121;
                    Bitmap bitmap121 = BitmapFactory.decodeFile(result121);
                    imLay12_1.setImageBitmap(bitmap121);
                    break;
                case 10122:
                    String result122 = data.getStringExtra("result");
                    listChoose[1] = result122;
                    Bitmap bitmap122 = BitmapFactory.decodeFile(result122);
                    imLay12_2.setImageBitmap(bitmap122);
                    break;
            }
        }
    }

    /**
     * Builds a fresh dialog for editing a sticker's text, pre-filled with text, and applies the
     * result to the sticker view's current sticker when the user confirms. Font taps while the
     * dialog is open are aimed at edText by its own watcher, which takes the shared font listener
     * away from any template field.
     */
    private void showDialogText(final StickerView stickerView, String text) {
        dialogText = new Dialog(this);
        dialogText.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogText.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogText.setContentView(R.layout.dialog_text);
        // A non-cancelable dialog ignores the back key and outside touches, so only imClose, tvNo
        // or tvYes can close it.
        dialogText.setCancelable(false);

        ImageView imClose = dialogText.findViewById(R.id.imClose);
        TextView tvNo = dialogText.findViewById(R.id.tvNo);
        TextView tvYes = dialogText.findViewById(R.id.tvYes);
        edText = dialogText.findViewById(R.id.edText);
        edText.setText(text);
        // A one-element array lets the anonymous listeners update the chosen font file name from
        // inside their callbacks. It starts as an empty string, meaning the sticker keeps its
        // current typeface.
        final String[] typefaceNow = {""};

        edText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The font listener is installed only after the user changes the text, so tapping a
            // font before typing does not touch edText. The last font tapped is remembered in
            // typefaceNow[0] for the confirm step.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                fontAdapter.setOnClickItemListener(new SmartFontAdapter.OnClickItemListener() {
                    @Override
                    public void onClickItem(Font font) {
                        edText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font.getFont()));
                        typefaceNow[0] = font.getFont();
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        imClose.setOnClickListener(lsText);
        tvNo.setOnClickListener(lsText);
        // Confirming writes the edited text to the current sticker and resizes it, applies a font
        // only if one was tapped, then redraws. This button does not go through lsText because it
        // needs the stickerView and typefaceNow captured here.
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad request through SmartAdmobController runs before the sticker is updated;
                // the arguments are passed as they are.
                SmartAdmobController.adFullScreen(getBaseContext(), 2, 2);
                ((TextSticker) stickerView.getCurrentSticker()).setText(edText.getText().toString()).resizeText();
                if (typefaceNow[0].length() > 0) {
                    ((TextSticker) stickerView.getCurrentSticker()).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + typefaceNow[0]));
                }
                // replace is called with the sticker already held, so the view refreshes that
                // sticker in place instead of adding a new one.
                stickerView.replace(stickerView.getCurrentSticker());
                stickerView.invalidate();
                hideKeyboard(SmartEditActivity.this);
                dialogText.dismiss();
            }
        });

        dialogText.show();
    }

    /**
     * Shared by the sticker dialog's close and no buttons. Both only dismiss, so the sticker keeps
     * its old text and any font tapped in the dialog is discarded.
     */
    private View.OnClickListener lsText = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imClose:
                    dialogText.dismiss();
                    break;
                case R.id.tvNo:
                    dialogText.dismiss();
                    break;
            }
        }
    };

    /**
     * Saves the given template root as a picture. It locks the stickers, captures the layout's
     * drawing cache as a bitmap, and writes it as a JPEG. It then sets the last picture listed for
     * the story as mStory's image and saves the story, and finally passes cache-named slot sources
     * to deleteDir. Callers hide edit buttons and cursors before this call so they are not drawn
     * into the capture.
     */
    private void saveImage(LinearLayout layout) {
        // this.layout is the template name field, not the LinearLayout parameter that shadows it
        // here.
        saveSticker(this.layout);

        // The capture reflects the current drawing state of the view, including any sticker layer
        // and background colour, at the moment buildDrawingCache runs.
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        Bitmap bitmap = layout.getDrawingCache();
        saveImageBitmap(bitmap);
        // The last entry of the returned list becomes the story's image. An empty list would make
        // get(-1) throw IndexOutOfBoundsException.
        listImageStory = Contains.getListPicture(this, nameStory);
        mStory.setImage(listImageStory.get(listImageStory.size() - 1));
        storyModify.updateStory(mStory);

        // Only entries whose text contains "cache" reach deleteDir; empty slots and other sources
        // are skipped. Each path is deleted after it has been captured, because the capture needs
        // the image already on screen, not the file.
        for (String fileName : listChoose) {
            if (fileName.contains("cache")) {
                deleteDir(fileName);
            }
        }
    }

    /**
     * Locks the sticker layer of the named template just before capture. No sticker layer is
     * touched for an unknown name.
     */
    private void saveSticker(String temp) {
        switch (temp) {
            case "Template 1.png":
                sticker1.setLocked(true);
                break;
            case "Template 2.png":
                sticker2.setLocked(true);
                break;
            case "Template 3.png":
                sticker3.setLocked(true);
                break;
            case "Template 4.png":
                sticker4.setLocked(true);
                break;
            case "Template 5.png":
                sticker5.setLocked(true);
                break;
            case "Template 6.png":
                sticker6.setLocked(true);
                break;
            case "Template 7.png":
                sticker7.setLocked(true);
                break;
            case "Template 8.png":
                sticker8.setLocked(true);
                break;
            case "Template 9.png":
                sticker9.setLocked(true);
                break;
            case "Template 10.png":
                sticker10.setLocked(true);
                break;
            case "Template 11.png":
                sticker11.setLocked(true);
                break;
            case "Template 12.png":
                sticker12.setLocked(true);
                break;
            case "Template 13.png":
                sticker13.setLocked(true);
                break;
        }
    }

    /**
     * Back never closes the screen directly; it always asks whether to save. With isCloseApp set,
     * choosing no finishes the activity and deletes the cache-named sources.
     */
    @Override
    public void onBackPressed() {
        showDialogSave(true);
    }

    /**
     * Builds a fresh save prompt. Yes and close share lsSave, while no is a local listener,
     * because only no behaves differently depending on isCloseApp.
     */
    private void showDialogSave(final boolean isCloseApp) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_save_detail);
        dialog.setCancelable(false);
        TextView tvNo, tvYes;
        ImageView imClose;
        tvNo = dialog.findViewById(R.id.tvNo);
        tvYes = dialog.findViewById(R.id.tvYes);
        imClose = dialog.findViewById(R.id.imClose);
        imClose.setOnClickListener(lsSave);
        tvYes.setOnClickListener(lsSave);
        // When closing, finish() only schedules the activity to end, so the cleanup loop after it
        // still runs. When isCloseApp is false, no just dismisses and keeps editing.
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCloseApp) {
                    dialog.dismiss();
                    finish();
                    for (String fileName : listChoose) {
                        if (fileName.contains("cache")) {
                            deleteDir(fileName);
                        }
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Handles the save prompt's close and yes buttons. Close shows an ad and dismisses without
     * saving. Yes also shows an ad, then saves the current template and finishes the activity.
     */
    private View.OnClickListener lsSave = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imClose:
                    SmartAdmobController.adFullScreen(getBaseContext(), 2, 1);
                    dialog.dismiss();
                    break;
                case R.id.tvYes:
                    SmartAdmobController.adFullScreen(getBaseContext(), 2, 1);
                    dialog.dismiss();
                    // Each case hides its edit buttons and text cursors before calling saveImage,
                    // so they are not drawn into the captured bitmap. The buttons stay hidden
                    // afterwards, but the screen is finished right after.
                    switch (layout) {
                        case "Template 1.png":
                            imEdit1.setVisibility(View.GONE);
                            saveImage(template1);
                            break;
                        case "Template 2.png":
                            imEdit2.setVisibility(View.GONE);
                            edContentLay2.setCursorVisible(false);
                            edTitleLay2.setCursorVisible(false);
                            saveImage(template2);
                            break;
                        case "Template 3.png":
                            imEdit3_1.setVisibility(View.GONE);
                            imEdit3_2.setVisibility(View.GONE);
                            saveImage(template3);
                            break;
                        case "Template 4.png":
                            imEdit4_1.setVisibility(View.GONE);
                            imEdit4_2.setVisibility(View.GONE);
                            saveImage(template4);
                            break;
                        case "Template 5.png":
                            imEdit5.setVisibility(View.GONE);
                            edContentLay5.setCursorVisible(false);
                            edTitleLay5.setCursorVisible(false);
                            saveImage(template5);
                            break;
                        case "Template 6.png":
                            imEdit6_1.setVisibility(View.GONE);
                            imEdit6_2.setVisibility(View.GONE);
                            saveImage(template6);
                            break;
                        case "Template 7.png":
                            imEdit7.setVisibility(View.GONE);
                            edContentLay7.setCursorVisible(false);
                            edTitleLay7.setCursorVisible(false);
                            saveImage(template7);
                            break;
                        case "Template 8.png":
                            imEdit8_1.setVisibility(View.GONE);
                            imEdit8_2.setVisibility(View.GONE);
                            saveImage(template8);
                            break;
                        case "Template 9.png":
                            imEdit9.setVisibility(View.GONE);
                            edContentLay9.setCursorVisible(false);
                            edTitleLay9.setCursorVisible(false);
                            saveImage(template9);
                            break;
                        case "Template 10.png":
                            imEdit10_1.setVisibility(View.GONE);
                            imEdit10_2.setVisibility(View.GONE);
                            edContentLay10.setCursorVisible(false);
                            edTitleLay10.setCursorVisible(false);
                            saveImage(template10);
                            break;
                        case "Template 11.png":
                            imEdit11_1.setVisibility(View.GONE);
                            imEdit11_2.setVisibility(View.GONE);
                            imEdit11_3.setVisibility(View.GONE);
                            imEdit11_4.setVisibility(View.GONE);
                            saveImage(template11);
                            break;
                        case "Template 12.png":
                            imEdit12_2.setVisibility(View.GONE);
                            imEdit12_1.setVisibility(View.GONE);
                            edContentLay12.setCursorVisible(false);
                            edTitleLay12.setCursorVisible(false);
                            saveImage(template12);
                            break;
                        case "Template 13.png":
                            imEdit13.setVisibility(View.GONE);
                            edContentLay13.setCursorVisible(false);
                            edTitleLay13.setCursorVisible(false);
                            saveImage(template13);
                            break;
                    }
                    // finish() runs even when layout matches no case, so yes always closes the
                    // editor, with or without a saved picture.
                    finish();
                    break;
            }
        }
    };

    /**
     * Writes the bitmap as a file inside cacheDir/nameStory, creating that directory if needed.
     * The file name is the current epoch time in milliseconds written as digits, with no
     * extension.
     */
    public void saveImageBitmap(Bitmap bitmap) {
        String root = getCacheDir().getAbsolutePath();
        File myDir = new File(root + "/" + nameStory);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        String name = Calendar.getInstance().getTimeInMillis() + "";
        try {
            OutputStream fileOutputStream = new FileOutputStream(new File(myDir, name));
            // Quality 100 keeps the highest JPEG quality. The file contents are JPEG even though
            // the name has no .jpg suffix.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Watches every global layout pass of the content root to guess whether the soft keyboard is
     * open, and swaps the bottom bars on each change. Layout passes with no change in state return
     * early, so the bars are not reset on every pass.
     */
    public final void setKeyboardListener() {
        // Measures the first child of the content frame, which is the root of activity_edit, and
        // asks it for the window's visible frame.
        final View activityRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // One Rect is reused on every layout pass, so no new rectangle is allocated each time.
            private final Rect r = new Rect();

            @Override
            public void onGlobalLayout() {

                // Converts the dp threshold to pixels. For example, 148 dp at a display density of
                // 2.0 gives 296 px.
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, activityRootView.getResources().getDisplayMetrics());
                activityRootView.getWindowVisibleDisplayFrame(r);
                // Example: a root height of 1920 px with a visible frame from top 0 to bottom 1100
                // gives heightDiff = 820, which is at least 296, so the keyboard counts as shown.
                heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                boolean isShown = heightDiff >= estimatedKeyboardHeight;

                // Acts only on transitions, so repeated layout passes while the keyboard stays
                // open or closed do nothing.
                if (isShown == wasOpened) {
                    return;
                }
                wasOpened = isShown;
                // While typing, the font bar replaces the menu and the colour palette is closed,
                // with isColor reset so the next imBg tap opens the palette again.
                if (isShown) {
                    lyKeyboard.setVisibility(View.VISIBLE);
                    lyMenu.setVisibility(View.GONE);
                    lyColor.setVisibility(View.GONE);
                    isColor = false;
                } else {
                    lyMenu.setVisibility(View.VISIBLE);
                    lyKeyboard.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides the soft keyboard for the activity's window. If no view has focus, a new unattached
     * View stands in so there is still a view whose window token can be passed.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sets a one-second fade from transparent to opaque that slows down as it ends. setAnimation
     * does not start it at once; it runs from the view's next drawn frame.
     */
    private void fadeIn(View view) {
        Animation animation = new AlphaAnimation(0, 1);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(1000);
        view.setAnimation(animation);
    }

    /**
     * Sets a fade to transparent that speeds up as it goes, waits one second before starting, and
     * then lasts one second.
     */
    private void fadeOut(View view) {
        Animation animation = new AlphaAnimation(1, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setStartOffset(1000);
        animation.setDuration(1000);
        view.setAnimation(animation);
    }

    /**
     * Dispatches the four bottom-menu buttons: the palette toggle, add text sticker, save prompt
     * without closing, and the edit-mode toggle for the current template's image slots.
     */
    private View.OnClickListener lsMenu = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imBg:
                    // Toggles the palette row. Visibility changes at once; the fade animations are
                    // only set on the swatch views.
                    if (isColor) {
                        isColor = false;
                        lyColor.setVisibility(View.GONE);
                        fadeOut(color1);
                        fadeOut(color2);
                        fadeOut(color3);
                        fadeOut(color4);
                        fadeOut(color5);
                    } else {
                        lyColor.setVisibility(View.VISIBLE);
                        fadeIn(color1);
                        fadeIn(color2);
                        fadeIn(color3);
                        fadeIn(color4);
                        fadeIn(color5);
                        isColor = true;
                    }
                    break;
                case R.id.imText:
                    // Maps the template name to a position from 0 to 12, then the position to that
                    // template's sticker layer. A name outside the thirteen keeps -1, so no
                    // sticker is added.
                    int position = -1;
                    switch (layout) {
                        case "Template 1.png":
                            position = 0;
                            break;
                        case "Template 2.png":
                            position = 1;
                            break;
                        case "Template 3.png":
                            position = 2;
                            break;
                        case "Template 4.png":
                            position = 3;
                            break;
                        case "Template 5.png":
                            position = 4;
                            break;
                        case "Template 6.png":
                            position = 5;
                            break;
                        case "Template 7.png":
                            position = 6;
                            break;
                        case "Template 8.png":
                            position = 7;
                            break;
                        case "Template 9.png":
                            position = 8;
                            break;
                        case "Template 10.png":
                            position = 9;
                            break;
                        case "Template 11.png":
                            position = 10;
                            break;
                        case "Template 12.png":
                            position = 11;
                            break;
                        case "Template 13.png":
                            position = 12;
                            break;
                    }
                    switch (position) {
                        case 0:
                            addSticker(sticker1);
                            break;
                        case 1:
                            addSticker(sticker2);
                            break;
                        case 2:
                            addSticker(sticker3);
                            break;
                        case 3:
                            addSticker(sticker4);
                            break;
                        case 4:
                            addSticker(sticker5);
                            break;
                        case 5:
                            addSticker(sticker6);
                            break;
                        case 6:
                            addSticker(sticker7);
                            break;
                        case 7:
                            addSticker(sticker8);
                            break;
                        case 8:
                            addSticker(sticker9);
                            break;
                        case 9:
                            addSticker(sticker10);
                            break;
                        case 10:
                            addSticker(sticker11);
                            break;
                        case 11:
                            addSticker(sticker12);
                            break;
                        case 12:
                            addSticker(sticker13);
                            break;
                    }
                    break;
                // Save from the menu passes false, so choosing no in the prompt only dismisses it
                // and editing continues.
                case R.id.imSave:
                    showDialogSave(false);
                    break;

                // Toggles edit mode for the current template. Entering it disables each slot that
                // has an image, which stops taps from opening the gallery, and shows that slot's
                // edit button. Leaving it re-enables every slot and hides every edit button. If no
                // slot has an image, a toast is shown and edit mode stays off.
                case R.id.imEdit:

                    switch (layout) {
                        case "Template 1.png":
                            Log.e("edit", "edit");
                            // Leaving edit mode does not look at listChoose, so every slot of the
                            // template is reset even if only some were in edit mode.
                            if (isEdit) {
                                Log.e("enable", "true");
                                isEdit = false;
                                imLay1.setEnabled(true);
                                imEdit1.setVisibility(View.GONE);
                            } else {
                                // Edit mode is entered only when slot 1 has a source, either a URI
                                // or an edited file path.
                                if (listChoose[0].length() > 0) {
                                    Log.e("enable", "false");
                                    isEdit = true;
                                    imLay1.setEnabled(false);
                                    imEdit1.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(SmartEditActivity.this, "Choose image to edit", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        case "Template 2.png":
                            if (isEdit) {
                                isEdit = false;
                                imEdit2.setVisibility(View.GONE);
                                imLay2.setEnabled(true);
                            } else {
                                if (listChoose[0].length() > 0) {
                                    isEdit = true;
                                    imLay2.setEnabled(false);
                                    imEdit2.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(SmartEditActivity.this, "Choose image to edit", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        case "Template 3.png":
                            if (isEdit) {
                                isEdit = false;
                                imLay3_1.setEnabled(true);
                                imLay3_2.setEnabled(true);

                                imEdit3_1.setVisibility(View.GONE);
                                imEdit3_2.setVisibility(View.GONE);
                            } else {
                                // For multi-slot templates, each slot is checked on its own. Only
                                // slots with a source enter edit mode; for example, if only
                                // listChoose[1] is set, imLay3_1 stays clickable and only
                                // imEdit3_2 appears.
                                boolean isChoose = false;
                                if (listChoose[0].length() > 0) {
                                    imLay3_1.setEnabled(false);
                                    isEdit = true;
                                    imEdit3_1.setVisibility(View.VISIBLE);
                                    isChoose = true;
                                }
                                if (listChoose[1].length() > 0) {
                                    imLay3_2.setEnabled(false);
                                    isEdit = true;
                                    imEdit3_2.setVisibility(View.VISIBLE);
                                    isChoose = true;
                                }
                                if (!isChoose) {
                                    Toast.makeText(SmartEditActivity.this, "Choose image to edit", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        case "Template 4.png":
                            if (isEdit) {
                                isEdit = false;
                                imLay4_1.setEnabled(true);
                                imLay4_2.setEnabled(true);

                                imEdit4_1.setVisibility(View.GONE);
                                imEdit4_2.setVisibility(View.GONE);
                            } else {
                                boolean isChoose = false;
                                if (listChoose[0].length() > 0) {
                                    isEdit = true;
                                    imLay4_1.setEnabled(false);
                                    imEdit4_1.setVisibility(View.VISIBLE);
                                    isChoose = true;
                                }
                                if (listChoose[1].length() > 0) {
                                    isEdit = true;
                                    imLay4_2.setEnabled(false);
                                    imEdit4_2.setVisibility(View.VISIBLE);
                                    isChoose = true;
                                }
                                if (!isChoose) {
                                    Toast.makeText(SmartEditActivity.this, "Choose image to edit", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        case "Template 5.png":
                            if (isEdit) {
                                isEdit = false;
                                imLay5.setEnabled(true);
                                imEdit5.setVisibility(View.GONE);
                            } else {
                                if (listChoose[0].length() > 0) {
                                    isEdit = true;
                                    imLay5.setEnabled(false);
                                    imEdit5.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(SmartEditActivity.this, "Choose image to edit", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        case "Template 6.png":
                            if (isEdit) {
                                isEdit = false;
                                imLay6_1.setEnabled(true);
                                imLay6_2.setEnabled(true);

                                imEdit6_1.setVisibility(View.GONE);
                                imEdit6_2.setVisibility(View.GONE);
                            } else {
                                boolean isChoose = false;
                                if (listChoose[0].length() > 0) {
                                    isEdit = true;
                                    imLay6_1.setEnabled(false);
                                    imEdit6_1.setVisibility(View.VISIBLE);
                                    isChoose = true;
                                }
                                if (listChoose[1].length() > 0) {
                                    isEdit = true;
                                    imLay6_2.setEnabled(false);
                                    imEdit6_2.setVisibility(View.VISIBLE);
                                    isChoose = true;
                                }
                                if (!isChoose) {
                                    Toast.makeText(SmartEditActivity.this, "Choose image to edit", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        case "Template 7.png":
                            if (isEdit) {
                                isEdit = false;
                                imLay7.setEnabled(true);
                                imEdit7.setVisibility(View.GONE);
                            } else {
                                if (listChoose[0].length() > 0) {
                                    isEdit = true;
                                    imLay7.setEnabled(false);
                                    imEdit7.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(SmartEditActivity.this, "Choose image to edit", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        case "Template 8.png":
                            if (isEdit) {
                                isEdit = false;
                                imLay8_1.setEnabled(true);
                                imLay8_2.setEnabled(true);

                                imEdit8_1.setVisibility(View.GONE);
                                imEdit8_2.setVisibility(View.GONE);
                            } else {
                                // Template 8 sets isEdit before checking the slots, so even when
                                // both are empty and the toast is shown, the next tap takes the
                                // leave branch.
                                isEdit = true;
                                boolean isChoose = false;
                                if (listChoose[0].length() > 0) {
                                    imLay8_1.setEnabled(false);
                                    imEdit8_1.setVisibility(View.VISIBLE);
                                    isChoose = true;
                                }
                                if (listChoose[1].length() > 0) {
                                    imLay8_2.setEnabled(false);
                                    imEdit8_2.setVisibility(View.VISIBLE);
                                    isChoose = true;
                                }
                                if (!isChoose) {
                                    Toast.makeText(SmartEditActivity.this, "Choose image to edit", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        case "Template 9.png":
                            if (isEdit) {
                                isEdit = false;
                                imLay9.setEnabled(true);
                                imEdit9.setVisibility(View.GONE);
                            } else {
                                if (listChoose[0].length() > 0) {
                                    isEdit = true;
                                    imLay9.setEnabled(false);
                                    imEdit9.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(SmartEditActivity.this, "Choose image to edit", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        case "Template 10.png":
                            if (isEdit) {
                                isEdit = false;
                                imLay10_1.setEnabled(true);
                                imLay10_2.setEnabled(true);

                                imEdit10_1.setVisibility(View.GONE);
                                imEdit10_2.setVisibility(View.GONE);
                            } else {
                                boolean isChoose = false;
                                if (listChoose[0].length() > 0) {
                                    isEdit = true;
                                    imLay10_1.setEnabled(false);
                                    imEdit10_1.setVisibility(View.VISIBLE);
                                    isChoose = true;
                                }
                                if (listChoose[1].length() > 0) {
                                    imLay10_2.setEnabled(false);
                                    isEdit = true;
                                    imEdit10_2.setVisibility(View.VISIBLE);
                                    isChoose = true;
                                }
                                if (!isChoose) {
                                    Toast.makeText(SmartEditActivity.this, "Choose image to edit", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        // Template 11 checks all four listChoose entries, so any mix of filled
                        // slots enters edit mode for just those slots.
                        case "Template 11.png":
                            if (isEdit) {
                                isEdit = false;
                                imLay11_1.setEnabled(true);
                                imLay11_2.setEnabled(true);
                                imLay11_3.setEnabled(true);
                                imLay11_4.setEnabled(true);

                                imEdit11_1.setVisibility(View.GONE);
                                imEdit11_2.setVisibility(View.GONE);
                                imEdit11_3.setVisibility(View.GONE);
                                imEdit11_4.setVisibility(View.GONE);
                            } else {
                                boolean isChoose = false;
                                if (listChoose[0].length() > 0) {
                                    isEdit = true;
                                    imLay11_1.setEnabled(false);
                                    imEdit11_1.setVisibility(View.VISIBLE);
                                    isChoose = true;
                                }
                                if (listChoose[1].length() > 0) {
                                    isEdit = true;
                                    imLay11_2.setEnabled(false);
                                    imEdit11_2.setVisibility(View.VISIBLE);
                                    isChoose = true;
                                }
                                if (listChoose[2].length() > 0) {
                                    isEdit = true;
                                    imLay11_3.setEnabled(false);
                                    imEdit11_3.setVisibility(View.VISIBLE);
                                    isChoose = true;
                                }
                                if (listChoose[3].length() > 0) {
                                    isEdit = true;
                                    imLay11_4.setEnabled(false);
                                    imEdit11_4.setVisibility(View.VISIBLE);
                                    isChoose = true;
                                }
                                if (!isChoose) {
                                    Toast.makeText(SmartEditActivity.this, "Choose image to edit", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        case "Template 12.png":
                            if (isEdit) {
                                isEdit = false;
                                imLay12_1.setEnabled(true);
                                imLay12_2.setEnabled(true);

                                imEdit12_1.setVisibility(View.GONE);
                                imEdit12_2.setVisibility(View.GONE);
                            } else {
                                boolean isChoose = false;
                                if (listChoose[0].length() > 0) {
                                    imLay12_1.setEnabled(false);
                                    isEdit = true;
                                    imEdit12_1.setVisibility(View.VISIBLE);
                                    isChoose = true;
                                }

                                if (listChoose[1].length() > 0) {
                                    isChoose = true;
                                    imLay12_2.setEnabled(false);
                                    isEdit = true;
                                    imEdit12_2.setVisibility(View.VISIBLE);
                                }
                                if (!isChoose) {
                                    Toast.makeText(SmartEditActivity.this, "Choose image to edit", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        case "Template 13.png":
                            if (isEdit) {
                                isEdit = false;
                                imLay13.setEnabled(true);
                                imEdit13.setVisibility(View.GONE);
                            } else {
                                if (listChoose[0].length() > 0) {
                                    isEdit = true;
                                    imLay13.setEnabled(false);
                                    imEdit13.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(SmartEditActivity.this, "Choose image to edit", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Deletes the single file or empty directory at the given path with File.delete. A false
     * result for a path that is missing, not empty or not a real file path is ignored.
     */
    public void deleteDir(String path) {
        File dir = new File(path);
        dir.delete();
    }
}
