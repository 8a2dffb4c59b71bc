// Stand-in for the outside audio reader SDK (not the real library): only what the driver calls.
package com.audiocard.core.modem;

public enum ModemType {
	F2FTYPE,
	FSKTYPE
}
