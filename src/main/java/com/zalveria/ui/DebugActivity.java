/*
 * Builds a debug settings screen whose fields are loaded from Utils and written back to it, along
 * with read-only numeric readouts. While the static ActivityLauncher.enabled flag is false,
 * onCreate hides the main panel and shows a dialog that cannot be cancelled, asking for a code.
 * The code must equal a fixed prefix followed by the date as it was formatted when the activity
 * was created. A match sets the flag, so later creations in the same process skip the dialog. The
 * rest of onCreate binds every widget regardless, so the screen is already filled behind the
 * dialog.
 */
package com.zalveria.ui;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;
import app.download.ad.config.manager.AdConfig;
import app.download.ad.config.manager.AdManager;
import app.cache.log.LogManager;
import app.download.ad.core.nativeutil.Logger;
import app.launch.ActivityLauncher;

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

import com.lookup.ValueLookup;
import com.toolkit.settings.debug.prefs.util.Utils;
import com.xd.jjgtb.vivo.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebugActivity extends Activity {

  /**
   * Views are bound once in onCreate, and the click and selection listeners read them later, so
   * each must be assigned before its listener can fire.
   */
  private EditText firstEdit;
  private EditText valueEdit;
  private Spinner modeSpinner;
  private EditText keyEdit;
  private EditText nameEdit;
  private Spinner selectorSpinner;
  private EditText amountEdit;
  private TextView resultView;
  private Spinner categorySpinner;
  private Spinner typeSpinner;
  private EditText secondEdit;
  private Spinner sizeSpinner;
  private Spinner levelSpinner;
  private Spinner rateSpinner;
  private Spinner flagSpinner;

  /**
   * Kept as a field because the dialog's OK handler makes it visible again after a correct code.
   */
  private View panel;

  /**
   * Runs in one pass: the optional unlock gate, then widget binding, listeners and readouts. All
   * code after the gate runs straight away, because show() returns without waiting for the user to
   * answer.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dbdebug);
    // Inflated with a null parent because it becomes the dialog's content through setView, not
    // part of the activity layout.
    View inputView = getLayoutInflater().inflate(R.layout.ait, null);
    EditText codeEdit = inputView.findViewById(R.id.hx8);
    // 检测是否可用
    if (!ActivityLauncher.enabled) {
      panel = findViewById(R.id.a6);
      // INVISIBLE keeps the panel's layout space, so revealing it later does not reflow the
      // screen.
      panel.setVisibility(View.INVISIBLE);
      Locale locale = Locale.getDefault();
      String pattern = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 67);
      SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
      // The date text is captured here, once. The OK handler compares against this value, so the
      // expected code is fixed when the activity is created, not when OK is pressed.
      String s = format.format(new Date());
      String logMessage = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 253) + s;
      String logTag = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 159);
      Logger.log(logTag, logMessage);
      AlertDialog alertDialog = new AlertDialog.Builder(this)
          .setTitle(StringDecoder.decode(new byte[]{}, 35))
          .setView(inputView)
          .setNegativeButton(StringDecoder.decode(new byte[]{}, 118), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Cancelling closes both the dialog and the activity, so the settings cannot be
              // reached without the code.
              dialog.dismiss();
              DebugActivity.this.finish();
            }
          })
          .setPositiveButton(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 61), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Sets a boolean field declared on the dialog's superclass to false before the input
              // is checked. The same kind of write sets a field back to true only on a match, just
              // before dismiss. Reflection failures are only printed, so the check still runs.
              try {
                Field f = dialog.getClass().getSuperclass().getDeclaredField(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 47));
                f.setAccessible(true);
                f.set(dialog, false);
              } catch (Exception e) {
                e.printStackTrace();
              }
              String s1 = codeEdit.getText().toString();
              String prefix = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 92);
              // An exact, case-sensitive comparison. With prefix P and date text D, only P
              // immediately followed by D is accepted, with no spaces. Any other input only shows
              // an error toast.
              if (s1.equals(prefix + s)) {
                // A static flag, so it outlives this activity instance for as long as the process
                // lives.
                ActivityLauncher.enabled = true;
                panel.setVisibility(View.VISIBLE);
                try {
                  Field f = dialog.getClass().getSuperclass().getDeclaredField(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 165));
                  f.setAccessible(true);
                  f.set(dialog, true);
                } catch (Exception e) {
                  e.printStackTrace();
                }
                dialog.dismiss();
              } else {
                String err = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 81);
                Toast.makeText(DebugActivity.this, err, Toast.LENGTH_SHORT).show();
              }
            }
          })
          .create();
      // Back presses and outside taps cannot bypass the code; only the two buttons act.
      alertDialog.setCancelable(false);
      alertDialog.show();
    }

    firstEdit = findViewById(R.id.j6k);
    firstEdit.setText(Utils.getFirstValue());
    valueEdit = findViewById(R.id.h3k);
    valueEdit.setText(Utils.getValue());
    modeSpinner = findViewById(R.id.vsi);
    // Each two-item spinner is restored by comparing the stored text with one known value. A match
    // selects position 0; any other stored text, including an empty string, selects position 1.
    if (Utils.getMode().equals(StringDecoder.decode(new byte[]{}, 73))) {
      modeSpinner.setSelection(0);
    } else {
      modeSpinner.setSelection(1);
    }
    typeSpinner = findViewById(R.id.het);
    if (Utils.getType().equals(StringDecoder.decode(new byte[]{}, 155))) {
      typeSpinner.setSelection(0);
    } else {
      typeSpinner.setSelection(1);
    }
    secondEdit = findViewById(R.id.yex);
    secondEdit.setText(Utils.getSecondValue());
    sizeSpinner = findViewById(R.id.lxh);
    if (Utils.getSize().equals(StringDecoder.decode(new byte[]{}, 150))) {
      sizeSpinner.setSelection(0);
    } else {
      sizeSpinner.setSelection(1);
    }
    levelSpinner = findViewById(R.id.vqm);
    if (Utils.getLevel().equals(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 147))) {
      levelSpinner.setSelection(0);
    } else {
      levelSpinner.setSelection(1);
    }
    rateSpinner = findViewById(R.id.vcf);
    if (Utils.getRate().equals(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 4))) {
      rateSpinner.setSelection(0);
    } else {
      rateSpinner.setSelection(1);
    }

    // The key field first shows the stored key, but the listener below replaces it with the text
    // of whichever category item gets selected.
    keyEdit = findViewById(R.id.h61);
    keyEdit.setText(Utils.getKey());
    categorySpinner = findViewById(R.id.hul);
    // Android normally reports the spinner's initial selection once it is laid out, so the stored
    // key can be replaced by the first item before the user touches anything.
    categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        keyEdit.setText(String.valueOf(categorySpinner.getItemAtPosition(position)));
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
    nameEdit = findViewById(R.id.nu7);
    nameEdit.setText(Utils.getName());
    selectorSpinner = findViewById(R.id.sk9);
    // Works the same way as the category spinner, with nameEdit taking the selected item's text.
    selectorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        nameEdit.setText(String.valueOf(selectorSpinner.getItemAtPosition(position)));
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    flagSpinner = findViewById(R.id.wz5);
    // A stored flag of exactly 1 selects position 1, builds a test-mode AdConfig and pushes its
    // enabled state to LogManager and AdManager. Any other value selects 0 and leaves both
    // managers untouched.
    if (Utils.getFlag() == 1) {
      flagSpinner.setSelection(1);
      AdConfig.AdConfigBuilder builder = new AdConfig.AdConfigBuilder();
      builder.reset();
      builder.setTestMode(true);
      builder.applyDefaults();
      AdConfig launchCfg = builder.build();
      if (launchCfg != null) {
        LogManager.getInstance().setEnabled(launchCfg.isEnabled());
      }
      AdManager.getInstance().setEnabled(launchCfg.isEnabled());
    } else {
      flagSpinner.setSelection(0);
    }

    // Save writes every editable widget back to Utils in one pass. Text fields store their raw
    // text and the two-item spinners store the selected item's text.
    findViewById(R.id.l1a).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Utils.setFirst(firstEdit.getText().toString());
        Utils.setValue(valueEdit.getText().toString());
        Utils.setMode(modeSpinner.getSelectedItem().toString());
        Utils.setType(typeSpinner.getSelectedItem().toString());
        Utils.setSecond(secondEdit.getText().toString());
        Utils.setSize(sizeSpinner.getSelectedItem().toString());
        Utils.setLevel(levelSpinner.getSelectedItem().toString());
        Utils.setRate(rateSpinner.getSelectedItem().toString());
        Utils.setKey(keyEdit.getText().toString());
        Utils.setName(nameEdit.getText().toString());
        // Stored as the position index, which the flag == 1 check above reads on the next
        // creation.
        Utils.setFlag(flagSpinner.getSelectedItemPosition());

        // The confirmation toast is shown after every setter has run; this handler does not check
        // whether any of them succeeded.
        String s = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 160);
        Toast.makeText(DebugActivity.this, s, Toast.LENGTH_SHORT).show();
      }
    });
    findViewById(R.id.kbt).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Closes without saving, so any edits made since the last save are dropped.
        finish();
      }
    });
    amountEdit = findViewById(R.id.oxh);
    resultView = findViewById(R.id.ro6);
    findViewById(R.id.l51).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes the typed text as-is, including empty input, and shows the returned long in
        // decimal.
        long result = ValueLookup.lookup(amountEdit.getText().toString());
        resultView.setText(result + "");
      }
    });
    TextView infoOne = findViewById(R.id.izg);
    infoOne.setText(Utils.getInfoOne());
    TextView infoTwo = findViewById(R.id.osz);
    infoTwo.setText(Utils.getInfoTwo());
    TextView infThree = findViewById(R.id.wwm);
    infThree.setText(Utils.getInfoThree());
    TextView infoFour = findViewById(R.id.eoi);
    infoFour.setText(Utils.getInfoFour());
    TextView infoFive = findViewById(R.id.x4);
    infoFive.setText(Utils.getInfoFive());
    TextView infoSix = findViewById(R.id.j92);
    infoSix.setText(Utils.getInfoSix());
    TextView infoSeven = findViewById(R.id.dmk);
    infoSeven.setText(Utils.getInfoSeven());
    TextView infoEight = findViewById(R.id.h9i);
    infoEight.setText(Utils.getInfoEight());
    TextView infoNine = findViewById(R.id.ncv);
    // Readouts one to nine are read once here and do not refresh while the screen stays open.
    String Nine = Utils.getInfoNine();
    String split = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 187);
    String Ten = Utils.getInfoTen();
    // Joins the ninth and tenth values with a separator into a single line.
    infoNine.setText(Nine + split + Ten);
    TextView infoFlag = findViewById(R.id.cmm);

    // formatInfo combines two fixed strings into the text for this label.
    String infoOOne = Utils.formatInfo(StringDecoder.decode(new byte[]{}, 185),StringDecoder.decode(new byte[]{}, 242));
    infoFlag.setText(infoOOne);

    TextView realTimeView = findViewById(R.id.t4s);
    // Shows AdManager's current version and, below, its request count as decimal text, both taken
    // at creation time.
    realTimeView.setText(AdManager.getInstance().getVersion()+"");

    TextView debugView = findViewById(R.id.rp0);
    debugView.setText(AdManager.getInstance().getRequestCount()+"");

    TextView infoTen = findViewById(R.id.ncg);
    // Each remaining readout looks up one fixed key with ValueLookup and shows the long it
    // returns. The variable l is reused for every lookup, and every label gets its own value
    // before l is overwritten.
    long l = ValueLookup.lookup(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 88));
    infoTen.setText(l+"");

    TextView infoEleven = findViewById(R.id.crx);
    l = ValueLookup.lookup(StringDecoder.decode(new byte[]{}, 120));
    infoEleven.setText(l+"");

    TextView infoTwelve = findViewById(R.id.t31);
    l = ValueLookup.lookup(StringDecoder.decode(new byte[]{}, 59));
    infoTwelve.setText(l+"");

    TextView infoThirteen = findViewById(R.id.hxh);
    l = ValueLookup.lookup(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 174));
    infoThirteen.setText(l+"");

    TextView infoFourteen = findViewById(R.id.y2a);
    l = ValueLookup.lookup(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 247));
    infoFourteen.setText(l+"");

    TextView infoFifteen = findViewById(R.id.vi2);
    l = ValueLookup.lookup(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 93));
    infoFifteen.setText(l+"");

    TextView infoSixteen = findViewById(R.id.lxi);
    l = ValueLookup.lookup(StringDecoder.decode(new byte[]{}, 76));
    infoSixteen.setText(l+"");

    TextView infoSeventeen = findViewById(R.id.d33);
    l = ValueLookup.lookup(StringDecoder.decode(new byte[]{}, 160));
    infoSeventeen.setText(l+"");

    TextView infoEighteen = findViewById(R.id.x2t);
    l = ValueLookup.lookup(StringDecoder.decode(new byte[]{}, 155));
    infoEighteen.setText(l+"");

    TextView infoNineteen = findViewById(R.id.cid);
    l = ValueLookup.lookup(StringDecoder.decode(new byte[]{}, 103));
    infoNineteen.setText(l+"");

    TextView infoTwenty = findViewById(R.id.lvx);
    l = ValueLookup.lookup(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 11));
    infoTwenty.setText(l+"");

    TextView infoTwentyOne = findViewById(R.id.wp6);
    l = ValueLookup.lookup(StringDecoder.decode(new byte[]{}, 0));
    infoTwentyOne.setText(l+"");


  }
}
