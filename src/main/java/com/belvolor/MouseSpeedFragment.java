package com.belvolor;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.syvimex.sPass.R;
import com.syvimex.widget.MyToggleButton.MyToggleButton;

/**
 * sPass settings page: the touch pad and keyboard options. Each change is stored at once; the
 * close icon reports through the close listener.
 */
public class MouseSpeedFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    CloseListener listener;
    SeekBar sensitivityBar;
    SeekBar scrollSpeedBar;
    SeekBar tapTimeoutBar;
    MyToggleButton tapToClickToggle;
    MyToggleButton invertScrollToggle;
    MyToggleButton throttleWheelToggle;
    MyToggleButton mouseButtonsToggle;
    MyToggleButton keyTextToggle;

    public void setCloseListener(CloseListener listener) {
        this.listener = listener;
    }

    public void bindViews() {
        getView().findViewById(R.id.ivClose).setOnClickListener(this);

        sensitivityBar = (SeekBar) getView().findViewById(R.id.sbSensitivity);
        sensitivityBar.setProgress(Settings.sensitivity);
        sensitivityBar.setOnSeekBarChangeListener(this);
        scrollSpeedBar = (SeekBar) getView().findViewById(R.id.sbScrollSpeed);
        scrollSpeedBar.setProgress(Settings.scrollSpeed);
        scrollSpeedBar.setOnSeekBarChangeListener(this);
        // 100 ms to 500 ms
        tapTimeoutBar = (SeekBar) getView().findViewById(R.id.sbTapTimeout);
        tapTimeoutBar.setProgress((int) Settings.tapTimeoutMs - 100);
        tapTimeoutBar.setOnSeekBarChangeListener(this);

        tapToClickToggle = bindToggle(R.id.cbTapToClick, Settings.tapToClick);
        invertScrollToggle = bindToggle(R.id.cbInvertScroll, Settings.invertScroll);
        throttleWheelToggle = bindToggle(R.id.cbThrottleWheel, Settings.throttleWheel);
        mouseButtonsToggle = bindToggle(R.id.cbShowMouseButtons, Settings.showMouseButtons);
        keyTextToggle = bindToggle(R.id.cbShowKeyText, Settings.showKeyText);
    }

    private MyToggleButton bindToggle(int id, boolean checked) {
        MyToggleButton toggle = (MyToggleButton) getView().findViewById(id);
        toggle.setChecked(checked);
        toggle.setOnClickListener(this);
        return toggle;
    }

    @Override
    public void onClick(View v) {
        if (v == tapToClickToggle)
            Settings.setTapToClick(tapToClickToggle.isChecked());
        else if (v == invertScrollToggle)
            Settings.setInvertScroll(invertScrollToggle.isChecked());
        else if (v == throttleWheelToggle)
            Settings.setThrottleWheel(throttleWheelToggle.isChecked());
        else if (v == mouseButtonsToggle)
            Settings.setShowMouseButtons(mouseButtonsToggle.isChecked());
        else if (v == keyTextToggle)
            Settings.setShowKeyText(keyTextToggle.isChecked());
        else
            listener.onClose();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser)
            return;
        if (seekBar == sensitivityBar)
            Settings.setSensitivity(progress);
        else if (seekBar == scrollSpeedBar)
            Settings.setScrollSpeed(progress);
        else
            Settings.setTapTimeoutMs(progress + 100);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_settings_sub_spass, container, false);
    }
}
