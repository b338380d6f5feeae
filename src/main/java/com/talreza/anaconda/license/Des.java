/*
 * Encrypts and decrypts strings block by block with DES, reading the 16 round keys from the key
 * file on every call. Both public methods pad or unpad and convert between bytes and hex, then
 * hand each 8-byte block to crypt. crypt spreads the block into one bit per byte, runs the rounds
 * through feistel and packs the bits back. The tables are shared static data that the shown code
 * only reads, and permute reads them by 1-based position.
 */
package com.talreza.anaconda.license;

import java.nio.charset.StandardCharsets;

/**
 * DES (FIPS 46) over the 16 x 48 round-key file that KeyDeploy.DeployKeyList writes.
 * Text is UTF-8, padded to 8-byte blocks (PKCS#5), and the cipher text is upper-case hex.
 */
public class Des {

	/**
	 * Holds 1-based source bit positions. IP is applied to the 64 input bits before the rounds,
	 * and FP to the swapped halves after them.
	 */
	static int[] IP = {
		58, 50, 42, 34, 26, 18, 10, 2, 60, 52, 44, 36, 28, 20, 12, 4,
		62, 54, 46, 38, 30, 22, 14, 6, 64, 56, 48, 40, 32, 24, 16, 8,
		57, 49, 41, 33, 25, 17,  9, 1, 59, 51, 43, 35, 27, 19, 11, 3,
		61, 53, 45, 37, 29, 21, 13, 5, 63, 55, 47, 39, 31, 23, 15, 7
	};

	static int[] FP = {
		40, 8, 48, 16, 56, 24, 64, 32, 39, 7, 47, 15, 55, 23, 63, 31,
		38, 6, 46, 14, 54, 22, 62, 30, 37, 5, 45, 13, 53, 21, 61, 29,
		36, 4, 44, 12, 52, 20, 60, 28, 35, 3, 43, 11, 51, 19, 59, 27,
		34, 2, 42, 10, 50, 18, 58, 26, 33, 1, 41,  9, 49, 17, 57, 25
	};

	/**
	 * E has 48 entries, so permute turns the 32 right-half bits into 48 to match a round key. P
	 * reorders the 32 bits that come out of the S-boxes.
	 */
	static int[] E = {
		32,  1,  2,  3,  4,  5,  4,  5,  6,  7,  8,  9,  8,  9, 10, 11,
		12, 13, 12, 13, 14, 15, 16, 17, 16, 17, 18, 19, 20, 21, 20, 21,
		22, 23, 24, 25, 24, 25, 26, 27, 28, 29, 28, 29, 30, 31, 32,  1
	};

	static int[] P = {
		16,  7, 20, 21, 29, 12, 28, 17,  1, 15, 23, 26,  5, 18, 31, 10,
		 2,  8, 24, 14, 32, 27,  3,  9, 19, 13, 30,  6, 22, 11,  4, 25
	};

	/**
	 * Eight boxes of 64 entries each, indexed as row * 16 + column.
	 */
	static int[][] S = {
		{14, 4, 13, 1, 2, 15, 11, 8, 3, 10, 6, 12, 5, 9, 0, 7,
		 0, 15, 7, 4, 14, 2, 13, 1, 10, 6, 12, 11, 9, 5, 3, 8,
		 4, 1, 14, 8, 13, 6, 2, 11, 15, 12, 9, 7, 3, 10, 5, 0,
		 15, 12, 8, 2, 4, 9, 1, 7, 5, 11, 3, 14, 10, 0, 6, 13},
		{15, 1, 8, 14, 6, 11, 3, 4, 9, 7, 2, 13, 12, 0, 5, 10,
		 3, 13, 4, 7, 15, 2, 8, 14, 12, 0, 1, 10, 6, 9, 11, 5,
		 0, 14, 7, 11, 10, 4, 13, 1, 5, 8, 12, 6, 9, 3, 2, 15,
		 13, 8, 10, 1, 3, 15, 4, 2, 11, 6, 7, 12, 0, 5, 14, 9},
		{10, 0, 9, 14, 6, 3, 15, 5, 1, 13, 12, 7, 11, 4, 2, 8,
		 13, 7, 0, 9, 3, 4, 6, 10, 2, 8, 5, 14, 12, 11, 15, 1,
		 13, 6, 4, 9, 8, 15, 3, 0, 11, 1, 2, 12, 5, 10, 14, 7,
		 1, 10, 13, 0, 6, 9, 8, 7, 4, 15, 14, 3, 11, 5, 2, 12},
		{7, 13, 14, 3, 0, 6, 9, 10, 1, 2, 8, 5, 11, 12, 4, 15,
		 13, 8, 11, 5, 6, 15, 0, 3, 4, 7, 2, 12, 1, 10, 14, 9,
		 10, 6, 9, 0, 12, 11, 7, 13, 15, 1, 3, 14, 5, 2, 8, 4,
		 3, 15, 0, 6, 10, 1, 13, 8, 9, 4, 5, 11, 12, 7, 2, 14},
		{2, 12, 4, 1, 7, 10, 11, 6, 8, 5, 3, 15, 13, 0, 14, 9,
		 14, 11, 2, 12, 4, 7, 13, 1, 5, 0, 15, 10, 3, 9, 8, 6,
		 4, 2, 1, 11, 10, 13, 7, 8, 15, 9, 12, 5, 6, 3, 0, 14,
		 11, 8, 12, 7, 1, 14, 2, 13, 6, 15, 0, 9, 10, 4, 5, 3},
		{12, 1, 10, 15, 9, 2, 6, 8, 0, 13, 3, 4, 14, 7, 5, 11,
		 10, 15, 4, 2, 7, 12, 9, 5, 6, 1, 13, 14, 0, 11, 3, 8,
		 9, 14, 15, 5, 2, 8, 12, 3, 7, 0, 4, 10, 1, 13, 11, 6,
		 4, 3, 2, 12, 9, 5, 15, 10, 11, 14, 1, 7, 6, 0, 8, 13},
		{4, 11, 2, 14, 15, 0, 8, 13, 3, 12, 9, 7, 5, 10, 6, 1,
		 13, 0, 11, 7, 4, 9, 1, 10, 14, 3, 5, 12, 2, 15, 8, 6,
		 1, 4, 11, 13, 12, 3, 7, 14, 10, 15, 6, 8, 0, 5, 9, 2,
		 6, 11, 13, 8, 1, 4, 10, 7, 9, 5, 0, 15, 14, 2, 3, 12},
		{13, 2, 8, 4, 6, 15, 11, 1, 10, 9, 3, 14, 5, 0, 12, 7,
		 1, 15, 13, 8, 10, 3, 7, 4, 12, 5, 6, 11, 0, 14, 9, 2,
		 7, 11, 4, 1, 9, 12, 14, 2, 0, 6, 10, 13, 15, 3, 5, 8,
		 2, 1, 14, 7, 4, 10, 8, 13, 15, 12, 9, 0, 3, 5, 6, 11}
	};

	public Des() {
	}

	/**
	 * 평문을 키 파일의 라운드 키로 암호화하여 hex 문자열로 반환한다.
	 */
	public String getEncodeFromFile(String strPlain, String strKeyFile) {
		byte[][] keys = KeyDeploy.getDeployKeyList(strKeyFile);
		byte[] data = strPlain.getBytes(StandardCharsets.UTF_8);
		// Padding is always added. For example, 5 bytes get 3 bytes of value 3, and 8 bytes get a
		// whole extra block of eight 8s, so decoding can always read the count from the last byte.
		int pad = 8 - data.length % 8;
		byte[] block = new byte[data.length + pad];
		System.arraycopy(data, 0, block, 0, data.length);
		for (int i = data.length; i < block.length; i++) {
			block[i] = (byte) pad;
		}
		StringBuffer sBuf = new StringBuffer();
		for (int i = 0; i < block.length; i += 8) {
			byte[] out = crypt(block, i, keys, false);
			for (int j = 0; j < 8; j++) {
				// Masking with 0xff turns a negative byte into 0..255, so each byte gives exactly
				// two hex digits.
				sBuf.append(String.format("%02X", out[j] & 0xff));
			}
		}
		return sBuf.toString();
	}

	/**
	 * getEncodeFromFile 의 hex 문자열을 같은 키 파일로 복호화한다.
	 */
	public String getDecodeFromFile(String strCipher, String strKeyFile) {
		byte[][] keys = KeyDeploy.getDeployKeyList(strKeyFile);
		// Each byte comes from two hex digits. Every block is whole only when the input length is
		// a multiple of 16.
		byte[] block = new byte[strCipher.length() / 2];
		for (int i = 0; i < block.length; i++) {
			block[i] = (byte) Integer.parseInt(strCipher.substring(i * 2, i * 2 + 2), 16);
		}
		byte[] plain = new byte[block.length];
		for (int i = 0; i < block.length; i += 8) {
			System.arraycopy(crypt(block, i, keys, true), 0, plain, i, 8);
		}
		// Drops as many trailing bytes as the last byte says; an empty input keeps length 0.
		int len = plain.length - (plain.length > 0 ? plain[plain.length - 1] : 0);
		return new String(plain, 0, len, StandardCharsets.UTF_8);
	}

	/**
	 * 8바이트 블록 하나를 16 라운드 Feistel 로 처리한다. 복호화는 라운드 키를 역순으로 쓴다.
	 */
	private byte[] crypt(byte[] data, int offset, byte[][] keys, boolean decrypt) {
		byte[] bits = new byte[64];
		for (int i = 0; i < 64; i++) {
			// Bit 0 is the top bit of the first byte. For example, i = 9 reads byte 1 with a shift
			// of 6.
			bits[i] = (byte) ((data[offset + i / 8] >> (7 - i % 8)) & 1);
		}
		byte[] lr = permute(bits, IP);
		byte[] left = new byte[32];
		byte[] right = new byte[32];
		System.arraycopy(lr, 0, left, 0, 32);
		System.arraycopy(lr, 32, right, 0, 32);
		for (int k = 0; k < 16; k++) {
			// Decryption walks the keys from 15 down to 0. This undoes encryption because each
			// round only XORs one half with a function of the other.
			byte[] f = feistel(right, keys[decrypt ? 15 - k : k]);
			byte[] next = new byte[32];
			for (int i = 0; i < 32; i++) {
				next[i] = (byte) (left[i] ^ f[i]);
			}
			left = right;
			right = next;
		}
		byte[] rl = new byte[64];
		// Right goes first, which undoes the swap of the last round before FP.
		System.arraycopy(right, 0, rl, 0, 32);
		System.arraycopy(left, 0, rl, 32, 32);
		byte[] outBits = permute(rl, FP);
		byte[] out = new byte[8];
		for (int i = 0; i < 64; i++) {
			out[i / 8] |= outBits[i] << (7 - i % 8);
		}
		return out;
	}

	private byte[] feistel(byte[] right, byte[] key) {
		byte[] x = permute(right, E);
		byte[] s = new byte[32];
		for (int i = 0; i < 48; i++) {
			// Only the lowest bit of each key byte counts, so a key row is 48 bytes holding one
			// bit each.
			x[i] = (byte) ((x[i] ^ key[i]) & 1);
		}
		for (int b = 0; b < 8; b++) {
			int j = b * 6;
			// The outer bits pick the row and the inner four bits the column. For example, bits
			// 1,0,1,1,0,1 give row 3 and column 6, which is entry 54.
			int row = (x[j] << 1) | x[j + 5];
			int col = (x[j + 1] << 3) | (x[j + 2] << 2) | (x[j + 3] << 1) | x[j + 4];
			int v = S[b][row * 16 + col];
			for (int i = 0; i < 4; i++) {
				// The box value is written out as four bits, top bit first.
				s[b * 4 + i] = (byte) ((v >> (3 - i)) & 1);
			}
		}
		return permute(s, P);
	}

	private byte[] permute(byte[] in, int[] table) {
		byte[] out = new byte[table.length];
		for (int i = 0; i < table.length; i++) {
			out[i] = in[table[i] - 1];
		}
		return out;
	}
}
