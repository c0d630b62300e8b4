package com.belvolor;

import android.util.Log;

import com.illposed.osc.OSCMessage;

class SendKeysTask implements Runnable {
    final PadActivity owner;

    SendKeysTask(PadActivity owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        String secureString = "";
        String secureString2 = "";
        String str = this.owner.pendingText;
        this.owner.appendText(str);
        for (int i = 0; i < str.length(); i++) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String atomString = str.substring(i, i + 1);
            boolean alt = false;
            boolean isShift = false;
            if (!atomString.toLowerCase().equals(atomString)) {
                isShift = true;
                atomString = atomString.toLowerCase();
            }
            int keyCode = 0;
            if (atomString.equals(" ")) {
                keyCode = 62;
            }
            if (atomString.equals("\n")) {
                keyCode = 66;
            }
            if (atomString.equals("\t")) {
                keyCode = 100;
                this.owner.hiddenTextView.setText("");
            }
            if (atomString.equals("_")) {
                keyCode = 95;
                isShift = true;
            }
            if (atomString.equals("\"")) {
                keyCode = 75;
                isShift = true;
            }
            if (atomString.equals("^")) {
                keyCode = 94;
                isShift = true;
            }
            if (atomString.equals("~")) {
                keyCode = 126;
                isShift = true;
            }
            if (atomString.equals("`")) {
                keyCode = 68;
            }
            if (atomString.equals(":")) {
                keyCode = 74;
                isShift = true;
            }
            if (atomString.equals(".")) {
                keyCode = 56;
            }
            if (atomString.equals(";")) {
                keyCode = 74;
            }
            if (atomString.equals("=")) {
                keyCode = 70;
            }
            if (atomString.equals("+")) {
                keyCode = 81;
            }
            if (atomString.equals("%")) {
                keyCode = 12;
                isShift = true;
            }
            if (atomString.equals("&")) {
                keyCode = 14;
                isShift = true;
            }
            if (atomString.equals("^")) {
                keyCode = 13;
                isShift = true;
            }
            if (atomString.equals("|")) {
                keyCode = 73;
                isShift = true;
            }
            if (atomString.equals("_")) {
                keyCode = 69;
                isShift = true;
            }
            if (atomString.equals("?")) {
                keyCode = 76;
                isShift = true;
            }
            if (atomString.equals("!")) {
                keyCode = 8;
                isShift = true;
            }
            if (atomString.equals("$")) {
                keyCode = 11;
                isShift = true;
            }
            if (atomString.equals("~")) {
                keyCode = 68;
                isShift = true;
            }
            if (atomString.equals("<")) {
                keyCode = 55;
                isShift = true;
            }
            if (atomString.equals(">")) {
                keyCode = 56;
                isShift = true;
            }
            if (atomString.equals("")) {
                keyCode = 56;
                alt = true;
            }
            if (atomString.equals("(")) {
                keyCode = 16;
                isShift = true;
            }
            if (atomString.equals(")")) {
                keyCode = 7;
                isShift = true;
            }
            if (atomString.equals("@")) {
                keyCode = 9;
                isShift = true;
            }
            if (atomString.equals("#")) {
                keyCode = 10;
                isShift = true;
            }
            if (atomString.equals("{")) {
                keyCode = 71;
                isShift = true;
            }
            if (atomString.equals("}")) {
                keyCode = 72;
                isShift = true;
            }
            if (atomString.equals("[")) {
                keyCode = 71;
            }
            if (atomString.equals("]")) {
                keyCode = 72;
            }
            if (keyCode == 0) {
                for (int j = 0; j < 1024; j++) {
                    if (AccountSettings.charMap.isPrintingKey(j) && new Character(Character.toChars(AccountSettings.charMap.get(j, 0))[0]).toString().equals(atomString)) {
                        keyCode = j;
                        break;
                    }
                }
            }
            // Modifier keys 57 and 59 are pressed before and released after the key itself
            try {
                System.out.printf("Enter sendKeys call OSCMessage\n");
                if (alt) {
                    Object[] args = {0, 0, new Character((char) 0).toString()};
                    System.out.printf("sendKeys:%d\n", 57);
                    if (this.owner.secureMode) {
                        args[1] = Integer.valueOf(this.owner.encodeKey(57));
                        secureString = new Character('9').toString();
                    } else {
                        args[1] = 57;
                    }
                    OSCMessage goMessage = new OSCMessage("/keyboard", args);
                    this.owner.tcpClient.sendPacket(goMessage);
                }
                if (isShift) {
                    Object[] args2 = {0, 0, new Character('\u0000').toString()};
                    System.out.printf("sendKeys:%d\n", 59);
                    if (this.owner.secureMode) {
                        args2[1] = Integer.valueOf(this.owner.encodeKey(59));
                        secureString = new Character(';').toString();
                    } else {
                        args2[1] = 59;
                    }
                    OSCMessage goMessage2 = new OSCMessage("/keyboard", args2);
                    this.owner.tcpClient.sendPacket(goMessage2);
                }
                Object[] args3 = {0, 0, new Character('\u0000').toString()};
                if (this.owner.secureMode) {
                    args3[1] = Integer.valueOf(this.owner.encodeKey(keyCode));
                } else {
                    args3[1] = Integer.valueOf(keyCode);
                }
                OSCMessage goMessage3 = new OSCMessage("/keyboard", args3);
                this.owner.tcpClient.sendPacket(goMessage3);
                Object[] args4 = {1, 0, new Character('\u0000').toString()};
                if (this.owner.secureMode) {
                    int key = this.owner.encodeKey(keyCode);
                    args4[1] = Integer.valueOf(key);
                    secureString = new Character((char) key).toString();
                } else {
                    args4[1] = Integer.valueOf(keyCode);
                }
                System.out.printf("sendKeys: key sent\n");
                OSCMessage goMessage4 = new OSCMessage("/keyboard", args4);
                this.owner.tcpClient.sendPacket(goMessage4);
                if (isShift) {
                    Object[] args5 = {1, 0, new Character('\u0000').toString()};
                    System.out.printf("sendKeys:%d\n", 59);
                    if (this.owner.secureMode) {
                        args5[1] = Integer.valueOf(this.owner.encodeKey(59));
                        secureString = new Character(';').toString();
                    } else {
                        args5[1] = 59;
                    }
                    System.out.printf("args[1] = %d\n", args5[1]);
                    OSCMessage goMessage5 = new OSCMessage("/keyboard", args5);
                    this.owner.tcpClient.sendPacket(goMessage5);
                }
                if (alt) {
                    Object[] args6 = {1, 0, new Character('\u0000').toString()};
                    System.out.printf("sendKeys:%d\n", 57);
                    if (this.owner.secureMode) {
                        args6[1] = Integer.valueOf(this.owner.encodeKey(57));
                        secureString = new Character(';').toString();
                    } else {
                        args6[1] = 57;
                    }
                    System.out.printf("args[1] = %d\n", args6[1]);
                    OSCMessage goMessage6 = new OSCMessage("/keyboard", args6);
                    this.owner.tcpClient.sendPacket(goMessage6);
                }
            } catch (Exception e2) {
                Log.e("oWireLessKB", e2.toString());
            }
            if (this.owner.secureMode) {
                secureString2 = String.valueOf(secureString2) + secureString.toString();
            } else {
                secureString2 = String.valueOf(secureString2) + atomString.toString();
            }
        }
    }
}
