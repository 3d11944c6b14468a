/*
 * Shows a debug screen whose secret panel stays hidden behind a non-cancelable code prompt until a
 * shared unlocked flag is set. The expected code is a decoded prefix followed by the time at which
 * the screen opened, formatted with a decoded pattern. The rest of onCreate runs whether or not
 * the screen is locked. It loads stored Utils values into text fields and two-choice spinners,
 * writes them all back when the save button is tapped, and fills read-only labels from Utils,
 * AppSdk and RemoteConfig. A lookup box queries RemoteConfig for any typed key.
 */
package com.app.debug.panel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.profile.local.data.store.util.Utils;
import com.app.config.RemoteConfig;
import com.zm.hcddj.vivo.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.sdk.bridge.AppSdk;
import app.sdk.bridge.FeatureConfig;
import plugin.sdk.core.util.debug.LogSwitch;
import ad.util.log.Logger;
import plugin.state.debug.DebugFlags;

//Debug界面
public class DebugActivity extends Activity {

    public EditText idInput;
    public EditText accountInput;
    public Spinner typeSpinner;
    public Spinner regionSpinner;
    public EditText nameInput;
    public EditText valueInput;
    public Spinner levelSpinner;
    public Spinner modelSpinner;
    public Spinner bandSpinner;
    public EditText serialInput;
    public Spinner sourceSpinner;
    public EditText ldInput;
    public Spinner codeSpinner;
    /**
     * Its selected position, not its text, is saved as the switch flag, so position 1 round-trips
     * to flag 1 and position 0 to flag 0.
     */
    public Spinner switchSpinner;//标记位
    public TextView resultText;
    /**
     * Assigned only when the screen opens locked, and the confirm handler that makes it visible
     * exists only in that case.
     */
    public View secretPanel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dbdebug);
        // Inflated without a parent and used as the dialog's custom view, and verifyText inside it
        // is read when confirm is tapped.
        View view = getLayoutInflater().inflate(R.layout.fhl, null);
        final EditText verifyText = view.findViewById(R.id.rrw);

        // unlocked is read as a static member, so once a correct code sets it, later openings of
        // this screen in the same process skip the prompt.
        if (!DebugFlags.unlocked) {
            secretPanel = findViewById(R.id.gs7);
            secretPanel.setVisibility(View.INVISIBLE);

            Locale locale = Locale.getDefault();
            byte[] bytes = new byte[]{};
            String datePattern = StringDecoder.decrypt2(bytes, 195);
            SimpleDateFormat format = new SimpleDateFormat(datePattern, locale);
            Date now = new Date();
            // Captured once when the dialog is built, so the expected code is fixed to this
            // instant and does not follow the clock while the dialog stays open.
            final String serialStr = format.format(now);
            byte[] prefixBytes = new byte[]{};
            String prefix = StringDecryptKt.decrypt2(prefixBytes, 245);
            String strContent = prefix + serialStr;

            byte[] tagBytes = new byte[]{};
            String tag = StringDecoder.decrypt2(tagBytes, 88);
            // Logs the prefix-plus-time string built here, while the confirm check builds its own
            // expected string from a separately decoded prefix and the same serialStr.
            Logger.d(tag, strContent);
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(StringDecoder.decrypt2(new byte[]{}, 33))
                    .setView(view);
            // Cancel dismisses the dialog and finishes the activity, so the only way past the
            // prompt is a matching code.
            builder.setNegativeButton(StringDecoder.decrypt2(new byte[]{}, 156), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setPositiveButton(StringDecryptKt.decrypt2(new byte[]{}, 91), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Sets a boolean field, found by a decoded name on the dialog's
                        // superclass, to false before the check, and exceptions are only printed,
                        // so the comparison runs either way.
                        Field field = dialog.getClass().getSuperclass().getDeclaredField(StringDecryptKt.decrypt2(new byte[]{}, 235));
                        field.setAccessible(true);
                        //通过反射修改对话框父类中的字段
                        field.set(dialog, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The comparison is exact and case-sensitive with no trimming, so a stray
                    // space in the typed text fails the match.
                    if (verifyText.getText().toString().equals(StringDecoder.decrypt2(new byte[]{}, 124) + serialStr)) {
                        DebugFlags.unlocked = true;
                        secretPanel.setVisibility(View.VISIBLE);
                        try {
                            // On a match, a second decoded field on the same superclass is set to
                            // true before the dialog is dismissed.
                            Field field = dialog.getClass().getSuperclass().getDeclaredField(StringDecryptKt.decrypt2(new byte[]{}, 52));
                            field.setAccessible(true);
                            //通过反射修改对话框父类中的字段
                            field.set(dialog, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    } else {
                        byte[] errorBytes = new byte[]{};
                        // A wrong code only shows a toast, and this branch makes no dismiss call.
                        String errorText = StringDecryptKt.decrypt2(errorBytes, 137);
                        Toast.makeText(DebugActivity.this, errorText, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            AlertDialog alert = builder.create();
            // setCancelable(false) stops the back key and outside taps from closing the prompt,
            // leaving only its two buttons.
            alert.setCancelable(false);
            alert.show();
        }


        // These widgets are filled even while the panel is locked, so the stored values are loaded
        // before any unlock.
        idInput = findViewById(R.id.sr4);
        idInput.setText(Utils.getId());
        accountInput = findViewById(R.id.q6l);
        accountInput.setText(Utils.getAccount());
        typeSpinner = findViewById(R.id.r44);
        // The stored value selects position 0 only when it exactly equals the decoded string, and
        // any other value selects 1. On save, the selected item's text is stored, so the round
        // trip holds only if the item at position 0 matches that string.
        if (Utils.getType().equals(StringDecoder.decrypt2(new byte[]{}, 22))) {
            typeSpinner.setSelection(0);
        } else {
            typeSpinner.setSelection(1);
        }
        regionSpinner = findViewById(R.id.qeg);
        if (Utils.getRegion().equals(StringDecryptKt.decrypt2(new byte[]{}, 240))) {
            regionSpinner.setSelection(0);
        } else {
            regionSpinner.setSelection(1);
        }
        nameInput = findViewById(R.id.iv9);
        nameInput.setText(Utils.getName());
        levelSpinner = findViewById(R.id.skf);
        if (Utils.getLevel().equals(StringDecryptKt.decrypt2(new byte[]{}, 158))) {
            levelSpinner.setSelection(0);
        } else {
            levelSpinner.setSelection(1);
        }
        modelSpinner = findViewById(R.id.n1o);
        if (Utils.getModel().equals(StringDecryptKt.decrypt2(new byte[]{}, 0))) {
            modelSpinner.setSelection(0);
        } else {
            modelSpinner.setSelection(1);
        }
        bandSpinner = findViewById(R.id.hg);
        if (Utils.getBand().equals(StringDecoder.decrypt2(new byte[]{}, 182))) {
            bandSpinner.setSelection(0);
        } else {
            bandSpinner.setSelection(1);
        }
        serialInput = findViewById(R.id.hzn);
        serialInput.setText(Utils.getSerial());

        sourceSpinner = findViewById(R.id.x9f);
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A chosen source item overwrites the serial field with its text. Spinners also
                // report their initial selection once laid out, so the serial loaded from Utils
                // can be replaced before the user touches it.
                serialInput.setText(String.valueOf(sourceSpinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ldInput = findViewById(R.id.vqt);
        ldInput.setText(Utils.getLd());
        codeSpinner = findViewById(R.id.ud5);
        codeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This works like the source spinner: the chosen code item's text replaces the ld
                // field.
                ldInput.setText(String.valueOf(codeSpinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        switchSpinner = findViewById(R.id.rdr);
        // Only a stored flag of exactly 1 selects position 1 and turns on logging, and every other
        // value selects position 0.
        if (Utils.getSwitchFlag() == 1) {
            switchSpinner.setSelection(1);

            // The builder also disables cache and network, but only its logging setting is read
            // afterwards.
            FeatureConfig.ConfigBuilder builder = new FeatureConfig.ConfigBuilder();
            builder.disableCache();
            builder.setLoggingEnabled(true);// 开启日志
            builder.disableNetwork();
            FeatureConfig featureConfig = builder.build();
            if (featureConfig != null) {
                LogSwitch.getInstance().setEnabled(featureConfig.getLoggingEnabled());
            }
            // AppSdk receives the same logging value that was passed to LogSwitch.
            AppSdk.getInstance().setLogEnabled(featureConfig.getLoggingEnabled());

        } else {
            switchSpinner.setSelection(0);
        }

        //从界面获取信息保存到Utils类里
        findViewById(R.id.n).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every widget is read at tap time. Text fields and spinner item texts are saved
                // as strings, while the switch is saved by position to match the load logic.
                Utils.setId(idInput.getText().toString());
                Utils.setAccount(accountInput.getText().toString());
                Utils.setType(typeSpinner.getSelectedItem().toString());
                Utils.setRegion(regionSpinner.getSelectedItem().toString());
                Utils.setName(nameInput.getText().toString());
                Utils.setLevel(levelSpinner.getSelectedItem().toString());
                Utils.setModel(modelSpinner.getSelectedItem().toString());
                Utils.setBand(bandSpinner.getSelectedItem().toString());

                Utils.setSerial(serialInput.getText().toString());
                Utils.setLd(ldInput.getText().toString());
                Utils.setSwitchFlag(switchSpinner.getSelectedItemPosition());
                byte[] savedBytes = new byte[]{};
                // The toast only confirms that the setters were called.
                String savedText = StringDecoder.decrypt2(savedBytes, 129);
                Toast.makeText(DebugActivity.this, savedText, Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.xdu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without saving, so edits not yet saved are dropped.
                finish();
            }
        });


        valueInput = findViewById(R.id.tbb);
        resultText = findViewById(R.id.zvx);

        findViewById(R.id.tqt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with an empty string turns any result into text, so a null value
                // shows as the word null.
                resultText.setText(RemoteConfig.getValue(valueInput.getText().toString()) + "");
            }
        });

        ((TextView) findViewById(R.id.h0d)).setText(Utils.getAppIdInfo());
        ((TextView) findViewById(R.id.hjp)).setText(Utils.getChannelInfo());
        ((TextView) findViewById(R.id.kd9)).setText(Utils.getRegionInfo());
        ((TextView) findViewById(R.id.cxz)).setText(Utils.getLanguageInfo());
        ((TextView) findViewById(R.id.bfg)).setText(Utils.getRoleInfo());
        ((TextView) findViewById(R.id.v23)).setText(Utils.getLevelInfo());
        ((TextView) findViewById(R.id.si)).setText(Utils.getModelInfo());
        ((TextView) findViewById(R.id.ozf)).setText(Utils.getAdInfo());
        ((TextView) findViewById(R.id.oro)).setText(Utils.getCollectInfo() + StringDecryptKt.decrypt2(new byte[]{}, 219) + Utils.getExtraCollectInfo());
        // Two decoded strings are passed to Utils.formatAppInfo to build the app info label.
        byte[] firstBytes = new byte[]{};
        String first = StringDecoder.decrypt2(firstBytes, 118);
        byte[] secondBytes = new byte[]{};
        String second = StringDecryptKt.decrypt2(secondBytes, 8);
        ((TextView) findViewById(R.id.i8v)).setText(Utils.formatAppInfo(first, second));

        ((TextView) findViewById(R.id.kgr)).setText(AppSdk.getInstance().getRemoteConfig() + "");
        ((TextView) findViewById(R.id.r8f)).setText(AppSdk.getInstance().getSecondaryConfig() + "");

        ((TextView) findViewById(R.id.s81)).setText(RemoteConfig.getValue(StringDecryptKt.decrypt2(new byte[]{}, 46)) + "");
        ((TextView) findViewById(R.id.isw)).setText(RemoteConfig.getValue(StringDecoder.decrypt2(new byte[]{}, 217)) + "");
        ((TextView) findViewById(R.id.aqj)).setText(RemoteConfig.getValue(StringDecryptKt.decrypt2(new byte[]{}, 182)) + "");
        ((TextView) findViewById(R.id.ka_)).setText(RemoteConfig.getValue(StringDecryptKt.decrypt2(new byte[]{}, 61)) + "");
        ((TextView) findViewById(R.id.jgp)).setText(RemoteConfig.getValue(StringDecryptKt.decrypt2(new byte[]{}, 49)) + "");
        ((TextView) findViewById(R.id.vye)).setText(RemoteConfig.getValue(StringDecryptKt.decrypt2(new byte[]{}, 163)) + "");
        ((TextView) findViewById(R.id.zeo)).setText(RemoteConfig.getValue(StringDecoder.decrypt2(new byte[]{}, 15)) + "");
        ((TextView) findViewById(R.id.ufl)).setText(RemoteConfig.getValue(StringDecryptKt.decrypt2(new byte[]{}, 11)) + "");
        ((TextView) findViewById(R.id.p3o)).setText(RemoteConfig.getValue(StringDecryptKt.decrypt2(new byte[]{}, 192)) + "");
        ((TextView) findViewById(R.id.g5t)).setText(RemoteConfig.getValue(StringDecoder.decrypt2(new byte[]{}, 87)) + "");
        ((TextView) findViewById(R.id.ctf)).setText(RemoteConfig.getValue(StringDecryptKt.decrypt2(new byte[]{}, 25)) + "");
        ((TextView) findViewById(R.id.q4o)).setText(RemoteConfig.getValue(StringDecoder.decrypt2(new byte[]{}, 89)) + "");
    }


}
