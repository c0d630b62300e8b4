package com.belvolor;

/** The settings under the short name the com.belvolor classes use; see AccountSettings. */
class Settings extends AccountSettings {
}
