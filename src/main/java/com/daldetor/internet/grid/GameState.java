/*
 * Reads and writes progress through a libGDX Preferences store: single values directly, id lists
 * as JSON arrays of ints, and tile states as one JSON object mapping key to state, with each write
 * followed by a flush. loadDictionary must run before getLevel, because loadWords takes each
 * word's text from the dictionary by id. getLevel parses a level file into the shared Crossword
 * and Level and marks words solved or rocket from the saved id lists; the Crossword later reads
 * saved tile states when it builds its grid. Each getLevel call reuses and resets the same Level,
 * Crossword and word arrays, so an earlier returned Level reflects the newest load.
 */
package com.daldetor.internet.grid;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.daldetor.internet.effects.TextResource;
import com.daldetor.internet.pool.Pools;
import com.daldetor.internet.theme.ItemConfig;
import com.daldetor.internet.theme.ThemeHelper;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;


import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Static holder for saved progress in the "daldetor" preferences, the loaded dictionary, and the
 * level objects that are reused across loads. Most keys pass through keyFor, so each language
 * keeps its own progress. Tutorial flags, mute, tutorial step and last reward ad time are shared
 * by all languages.
 */
public class GameState {
	
	/**
	 * One reader parses every stored JSON string and every level file.
	 */
	private static JsonReader json = new JsonReader();

	/**
	 * Maps word id to word text for the current language; loadDictionary clears and refills it.
	 */
	public static HashMap<Integer, String> dictionary = new HashMap<Integer, String>();
	/**
	 * Returned by getRocketWordIds and refilled on each call, so a reference held by a caller
	 * changes with the next call.
	 */
	private static Set<Integer> rocketWordIds = new HashSet<Integer>();
	
	/**
	 * Reused and refilled by getBonusWords in the same way.
	 */
	private static Array<String> extraWords = new Array<String>();
	
	public static Assets assets;
	
	/**
	 * Created once and reset on later loads; getLevel returns this same object every time.
	 */
	private static Level level;
	private static Crossword crossword;
	/**
	 * Cleared and refilled by buildLevel. The Crossword holds references to these arrays, not
	 * copies.
	 */
	private static Array<Word> acrossWords = new Array<Word>();
	private static Array<Word> downWords = new Array<Word>();

	/**
	 * Stays null until loadNoCorrectWords runs, so isExtraWordBlocked throws NullPointerException
	 * before that.
	 */
	public static HashSet<String> noCorrectWords;
	
	/**
	 * Builds a new set on each call. A key never written reads as an empty array, which gives an
	 * empty set.
	 */
	public static Set<Integer> getSavedSolvedWordIds() {
		final String key = keyFor("KEY_APP_SAVED_SOLVED_WORDS");
		JsonValue idsJson = getJsonArray(key);
		Set<Integer> result = new HashSet<Integer>();
		for (int i = 0; i < idsJson.size; i++) {
			JsonValue value = idsJson.get(i);
			result.add(value.asInt());
		}
		return result;
	}
	
	/**
	 * Duplicate ids stored by repeated addRocketWord calls collapse into one entry here.
	 */
	public static Set<Integer> getRocketWordIds() {
		final String key = keyFor("KEY_APP_ROCKET_WORDS");
		JsonValue idsJson = getJsonArray(key);
		rocketWordIds.clear();
		for (int i = 0; i < idsJson.size; i++) {
			JsonValue value = idsJson.get(i);
			rocketWordIds.add(value.asInt());
		}
		return rocketWordIds;
	}
	
	/**
	 * Stored per language through keyFor, unlike the intro tutorial flag below.
	 */
	public static void setUfoConsumed() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putBoolean(keyFor("KEY_APP_UFO_CONSUM"), true);
		prefs.flush();
	}
	
	public static void setIntroTutorialShown() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putBoolean("KEY_APP_UFO_TUT_SHOWN", true);
		prefs.flush();
	}
	
	public static void setTutStep(int i) {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putInteger("KEY_APP_TUT_STEP", i);
		prefs.flush();
	}
	
	/**
	 * putInt skips keyFor, so the chosen background is shared by all languages.
	 */
	public static void setCurrentGameBg(int index) {
		putInt(index, "KEY_APP_CURRENT_GAME_BG");
	}
	
	/**
	 * rocketIds is the static set filled from preferences. clearRocketWords and addRocketWord only
	 * touch preferences, so the rewrite does not disturb the loop. Each re-add reads and rewrites
	 * the whole stored array, so n remaining ids cost n rewrites.
	 */
	public static void removeRocketWord(int wordId) {
		Set<Integer> rocketIds = getRocketWordIds();
		rocketIds.remove(wordId);
		clearRocketWords();
		for (Integer id : rocketIds) {
			addRocketWord(id.intValue());
		}
	}
	
	public static void clearUfoConsumed() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.remove(keyFor("KEY_APP_UFO_CONSUM"));
		prefs.flush();
	}
	
	/**
	 * Writes an empty array instead of removing the key. Readers treat both cases the same, since
	 * getJsonArray defaults to [].
	 */
	public static void clearRocketWords() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putString(keyFor("KEY_APP_ROCKET_WORDS"), "[]");
		prefs.flush();
	}
	
	/**
	 * Reads, appends to and rewrites the whole array without checking for duplicates.
	 */
	public static void addRocketWord(int wordId) {
		String key = keyFor("KEY_APP_ROCKET_WORDS");
		JsonValue jsonValue = getJsonArray(key);
		JsonValue child = new JsonValue(wordId);
		jsonValue.addChild(child);
		saveJson(jsonValue, key);
	}
	
	public static void setLastRewardAdTime(long time) {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putLong("KEY_APP_LAST_REWARD_AD_TIME", time).flush();
	}
	
	public static long getLastRewardAdTime() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getLong("KEY_APP_LAST_REWARD_AD_TIME", 0L);
	}
	
	/**
	 * Also updates ThemeHelper.muted, so the in-memory flag matches the stored one without another
	 * read.
	 */
	public static void setMuted(boolean muted) {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putBoolean("KEY_APP_MUTE", muted).flush();
		ThemeHelper.muted = muted;
	}
	
	public static boolean isMuted() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getBoolean("KEY_APP_MUTE", false);
	}
	
	public static void flush() {
		Gdx.app.getPreferences("daldetor").flush();
	}
	
	// Nothing is kept here that blocks input; the screens block it on the stage itself.
	public static boolean isInputBlocked() {
		return false;
	}
	
	public static void setBombTutorialShown() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putBoolean("KEY_APP_BOMB_TUTL_SHOWN", true).flush();
	}

	public static boolean isBombTutorialShown() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getBoolean("KEY_APP_BOMB_TUTL_SHOWN", false);
	}
	
	/**
	 * Sets the first of two bonus-word flags, which isBonusTutorialUnlocked reads.
	 * markBonusTutorialShown and isBonusTutorialShown use the separate second key.
	 */
	public static void setBonusWordTutorialShown() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putBoolean("KEY_APP_BONUS_WORDS_TUT_SHOWN1", true).flush();
	}

	public static boolean isBonusTutorialUnlocked() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getBoolean("KEY_APP_BONUS_WORDS_TUT_SHOWN1", false);
	}
	
	public static void markBonusTutorialShown() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putBoolean("KEY_APP_BONUS_WORDS_TUT_SHOWN2", true).flush();
	}

	public static boolean isBonusTutorialShown() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getBoolean("KEY_APP_BONUS_WORDS_TUT_SHOWN2", false);
	}
	
	public static void setCoinsTutorialShown() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putBoolean("KEY_APP_GOLD_PACK_TUT_SHOWN", true).flush();
	}

	public static boolean isCoinsTutorialShown() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getBoolean("KEY_APP_GOLD_PACK_TUT_SHOWN", false);
	}
	
	public static void setMonsterTutorialShown() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putBoolean("KEY_APP_MONSTER_TUT_SHOWN", true).flush();
	}

	public static boolean isMonsterTutorialShown() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getBoolean("KEY_APP_MONSTER_TUT_SHOWN", false);
	}

	public static boolean isIntroTutorialShown() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getBoolean("KEY_APP_UFO_TUT_SHOWN", false);
	}
	
	/**
	 * Negative counts are stored as 0; for example, 2 - 3 = -1 is saved as 0.
	 */
	public static void setNumOfBombMoves(int num) {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putInteger(keyFor("KEY_APP_NUM_OF_BOMB_MOVES"), Math.max(0, num));
		prefs.flush();
	}
	
	public static int getNumOfBombMoves() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getInteger(keyFor("KEY_APP_NUM_OF_BOMB_MOVES"), 0);
	}
	
	public static void clearNumOfBombMoves() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.remove(keyFor("KEY_APP_NUM_OF_BOMB_MOVES"));
		prefs.flush();
	}
	
	public static void setNumOfGoldPack(int num) {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putInteger(keyFor("KEY_APP_NUM_OF_GOLD_PACK"), num);
		prefs.flush();
	}
	
	public static int getNumOfGoldPack() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getInteger(keyFor("KEY_APP_NUM_OF_GOLD_PACK"), 0);
	}
	
	public static void clearNumOfGoldPack() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.remove(keyFor("KEY_APP_NUM_OF_GOLD_PACK"));
		prefs.flush();
	}
	
	public static boolean isUfoConsumed() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getBoolean(keyFor("KEY_APP_UFO_CONSUM"), false);
	}
	
	public static int getTutStep() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getInteger("KEY_APP_TUT_STEP", 0);
	}
	
	/**
	 * Reads the unprefixed key and defaults to 0 when it was never set.
	 */
	public static int getCurrentGameBg() {
		return getIntPref("KEY_APP_CURRENT_GAME_BG");
	}
	
	public static void setExtraWordCount(int count) {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		String key = keyFor("KEY_APP_EXTR_WORD_COUNT");
		prefs.putInteger(key, count);
		prefs.flush();
	}
	
	public static int getExtraWordCount() {
		String key = keyFor("KEY_APP_EXTR_WORD_COUNT");
		return Gdx.app.getPreferences("daldetor").getInteger(key, 0);
	}
	
	/**
	 * Read-modify-write of the per-language count, so 4 becomes 5. The stored list of bonus word
	 * ids is not touched.
	 */
	public static void collectExtraWordReward() {
		String key = keyFor("KEY_APP_EXTR_WORD_COUNT");
		int i = getExtraWordCount() + 1;
		final Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putInteger(key, i);
		prefs.flush();
	}
	
	/**
	 * Empties only the list of collected word ids. The count is cleared separately by
	 * clearExtraWordCount.
	 */
	public static void clearExtraWords() {
		String key = keyFor("KEY_APP_EXTR_WORDS");
		final Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putString(key, "[]");
		prefs.flush();
	}
	
	public static void clearExtraWordCount() {
		String key = keyFor("KEY_APP_EXTR_WORD_COUNT");
		final Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putInteger(key, 0);
		prefs.flush();
	}
	
	/**
	 * Appends without a duplicate check; getSavedSolvedWordIds folds repeats into one set entry.
	 */
	public static void saveSolvedWord(int wordId) {
		String key = keyFor("KEY_APP_SAVED_SOLVED_WORDS");
		JsonValue jsonValue = getJsonArray(key);
		JsonValue child = new JsonValue(wordId);
		jsonValue.addChild(child);
		saveJson(jsonValue, key);
	}
	
	public static void clearSolvedWords() {
		final Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putString(keyFor("KEY_APP_SAVED_SOLVED_WORDS"), "[]");
		prefs.flush();
	}
	
	public static void setCombCount(int count) {
		String key = keyFor("KEY_APP_COMB_COUNT");
		final Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putInteger(key, count);
		prefs.flush();
	}
	
	public static int getCombCount() {
		final Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getInteger(keyFor("KEY_APP_COMB_COUNT"), 0);
	}
	
	public static void setCombReward(int idx) {
		String key = keyFor("KEY_APP_COMB_REWARD");
		final Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putInteger(key, idx);
		prefs.flush();
	}
	
	public static int getCombReward() {
		final Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getInteger(keyFor("KEY_APP_COMB_REWARD"), 0);
	}
	
	public static void setBoostType(int idx) {
		String key = keyFor("KEY_APP_BOOST_TYPE");
		final Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putInteger(key, idx);
		prefs.flush();
	}
	
	/**
	 * Defaults to -1 rather than 0, so an unset boost type differs from a stored index 0.
	 */
	public static int getBoostType() {
		final Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getInteger(keyFor("KEY_APP_BOOST_TYPE"), -1);
	}
	
	/**
	 * The bomb, monster and gold pack consumed flags each use their own per-language key. Their
	 * clear methods remove the key, so the getter falls back to false.
	 */
	public static void setBombConsumed() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putBoolean(keyFor("KEY_APP_BOMB_CONSUM"), true);
		prefs.flush();
	}
	
	public static boolean isBombConsumed() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getBoolean(keyFor("KEY_APP_BOMB_CONSUM"), false);
	}
	
	public static void clearBombConsumed() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.remove(keyFor("KEY_APP_BOMB_CONSUM"));
		prefs.flush();
	}
	
	public static void setMonsterConsumed() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putBoolean(keyFor("KEY_APP_MONSTER_CONSUM"), true);
		prefs.flush();
	}
	
	public static boolean isMonsterConsumed() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getBoolean(keyFor("KEY_APP_MONSTER_CONSUM"), false);
	}
	
	public static void clearMonsterConsumed() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.remove(keyFor("KEY_APP_MONSTER_CONSUM"));
		prefs.flush();
	}

	public static void setGoldPackConsumed() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putBoolean(keyFor("KEY_APP_GOLD_PACK_CONSUM"), true);
		prefs.flush();
	}
	
	public static boolean isGoldPackConsumed() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getBoolean(keyFor("KEY_APP_GOLD_PACK_CONSUM"), false);
	}
	
	public static void clearGoldPackConsumed() {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.remove(keyFor("KEY_APP_GOLD_PACK_CONSUM"));
		prefs.flush();
	}
	
	/**
	 * A missing key yields an empty array. Each call parses a fresh JsonValue, so changes persist
	 * only after saveJson.
	 */
	private static JsonValue getJsonArray(String key) {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		String jsonStr = prefs.getString(key, "[]");
		return json.parse(jsonStr);
	}
	
	/**
	 * Writes standard JSON, so an int array becomes [3,7], then flushes at once.
	 */
	private static void saveJson(JsonValue jsonValue, String key) {
		Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putString(key, jsonValue.toJson(JsonWriter.OutputType.json));
		prefs.flush();
	}

	
	/**
	 * Linear scan over the dictionary. A miss returns 0, so 0 cannot serve as a word id;
	 * addExtraWord counts only ids above 0 as found. If two ids share the same text, whichever
	 * entry the HashMap yields first wins.
	 */
	public static int findWordId(String str) {
		for (Map.Entry<Integer, String> entry : dictionary.entrySet()) {
			if (str.equals(entry.getValue())) {
				return entry.getKey();
			}
		}
		return 0;
	}
	
	// high byte: word exists in the dictionary, low byte: word newly collected
	public static int addExtraWord(String text) {
		int wordId = findWordId(text);
		int found = 1;
		int added = 0;
		//if found
		if (wordId > 0) {
			// Skipping ids already stored keeps the collected list free of repeats.
			if (!containsExtraWord(wordId)) {
				//if not already collected by user
				addExtraWord(wordId);
				added = 1;
			}
		} else {
			found = 0;
		}
		// A known word collected for the first time gives 1 << 8 | 1 = 257, a known word already
		// collected gives 256, and an unknown word gives 0.
		return found << 8 | added;
	}
	
	/**
	 * Linear scan of the stored id array, which is reparsed from preferences on every call.
	 */
	private static boolean containsExtraWord(int wordId) {
		String key = keyFor("KEY_APP_EXTR_WORDS");
		JsonValue jsonValue = getJsonArray(key);
		for (int i = 0; i < jsonValue.size; i++) {
			JsonValue v = jsonValue.get(i);
			if (wordId == v.asInt()) {
				return true;
			}
		}
		return false;
	}
	
	private static void addExtraWord(int wordId) {
		String key = keyFor("KEY_APP_EXTR_WORDS");
		JsonValue jsonValue = getJsonArray(key);
		JsonValue child = new JsonValue(wordId);
		jsonValue.addChild(child);
		saveJson(jsonValue, key);
	}
	
	/**
	 * Each stored id is mapped through the dictionary, so an id absent from the current dictionary
	 * adds null. Returns the shared extraWords array.
	 */
	public static Array<String> getBonusWords() {
		String key = keyFor("KEY_APP_EXTR_WORDS");
		JsonValue jsonValue = getJsonArray(key);
		extraWords.clear();
		for (int i = 0; i < jsonValue.size; i++) {
			JsonValue v = jsonValue.get(i);
			extraWords.add(dictionary.get(v.asInt()));
		}
		return extraWords;
	}
	
	/**
	 * Exact, case-sensitive match against the entries split from nocorrect.txt.
	 */
	public static boolean isExtraWordBlocked(String str) {
		return noCorrectWords.contains(str);
	}
	
	/**
	 * buildGrid looks tiles up as (row << 8) | column, so x must be the row and y the column for a
	 * stored state to be found. Each call reloads and rewrites the whole map.
	 */
	public static void putTileState(int x, int y, int state) {
		Map<Integer, Integer> tileState = getTileStates();
		tileState.put((x << 8) | y, state);
		String key = keyFor("KEY_APP_TILE_STATE");
		saveJson(toJsonTileStates(tileState), key);
	}
	
	/**
	 * Removing a key that is not stored still rewrites the map unchanged.
	 */
	public static void removeTileState(int x, int y) {
		Map<Integer, Integer> tileState = getTileStates();
		tileState.remove((x << 8) | y);
		String key = keyFor("KEY_APP_TILE_STATE");
		saveJson(toJsonTileStates(tileState), key);
	}
	
	/**
	 * An unset key parses as an empty object, so a new game sees an empty map. Each call builds a
	 * new map.
	 */
	public static Map<Integer, Integer> getTileStates() {
		final String key = keyFor("KEY_APP_TILE_STATE");
		final Preferences prefs = Gdx.app.getPreferences("daldetor");
		final String boardState = prefs.getString(key, "{}");
		JsonValue jsonValue = json.parse(boardState);
		return parseTileStates(jsonValue);
	}
	
	public static void clearCellStates() {
		final Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putString(keyFor("KEY_APP_TILE_STATE"), "{}");
		prefs.flush();
	}
	
	
	/**
	 * JSON object names must be strings, so each int key is written in decimal; for example, 773
	 * becomes "773".
	 */
	private static JsonValue toJsonTileStates(Map<Integer, Integer> tileStates) {
		JsonValue jsonValue = new JsonValue(JsonValue.ValueType.object);
		for (Integer key : tileStates.keySet()) {
			jsonValue.addChild(Integer.toString(key), new JsonValue(tileStates.get(key).intValue()));
		}
		return jsonValue;
	}
	
	/**
	 * Reverses toJsonTileStates by parsing each child's name back to an int. A non-numeric name
	 * throws NumberFormatException.
	 */
	private static Map<Integer, Integer> parseTileStates (JsonValue json) {
		Map<Integer, Integer> tileStateMap = new HashMap<Integer, Integer>();
		for (int i = 0; i < json.size; i++) {
			JsonValue current = json.get(i);
			String str = current.name;
			int n = Integer.parseInt(str);
			tileStateMap.put(n, current.asInt());
		}
		return tileStateMap;
	}
	
	public static void setLastIncompleteLevel(int lvl) {
		String key = keyFor("KEY_APP_LAST_INCOMPLETE_LVL");
		final Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putInteger(key, lvl);
		prefs.flush();
	}
	
	public static int getLastIncompleteLevel() {
		final Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getInteger(keyFor("KEY_APP_LAST_INCOMPLETE_LVL"), 0);
	}
	
	/**
	 * Neither helper goes through keyFor; callers pass the final key.
	 */
	private static void putInt(int i, final String key) {
		final Preferences prefs = Gdx.app.getPreferences("daldetor");
		prefs.putInteger(key, i);
		prefs.flush();
	}
	
	private static int getIntPref(final String pref) {
		final Preferences prefs = Gdx.app.getPreferences("daldetor");
		return prefs.getInteger(pref, 0);
	}
	
	/**
	 * Reads data/<language code>/nocorrect.txt. If the asset lookup throws GdxRuntimeException, a TextResource is
	 * built from the path instead.
	 */
	public static void loadNoCorrectWords() {
		String file = "data/" + Localization.currentLanguage.code + "/" + "nocorrect.txt"; 
		TextResource resource;
		try {
			resource = assets.get(file, TextResource.class);
		} catch (GdxRuntimeException e) {
			resource = new TextResource(file);
		}
		// The fallback constructor cannot yield null, so this check only catches a null returned
		// by assets.get.
		if (resource == null) {
			throw new GdxRuntimeException("Could not read: " + file);
		}
		final String str = resource.getText();
		try {
			// getBytes uses the platform default charset, and the bytes are then read as UTF-8.
			byte[] data = str.getBytes();
			String decoded = new String(data, "UTF-8");
			// Entries are not trimmed, so spaces or line breaks next to a comma stay part of the
			// word, and the empty piece between two adjacent commas becomes an empty entry.
			String[] array = decoded.split("\\,");
			noCorrectWords = new HashSet<String>(Arrays.asList(array));
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public static void loadDictionary() {
		// Unlike loadNoCorrectWords there is no fallback, so dict.txt must already be loaded into
		// assets.
		String file = "data/" + Localization.currentLanguage.code + "/" + "dict.txt";
		TextResource resource = assets.get(file, TextResource.class);
		final String str = resource.getText();
		try {
			byte[] data = str.getBytes();
			String decoded = new String(data, "UTF-8");
			// The text alternates id and word, so 12:cat:13:dog gives {12=cat, 13=dog}. A word
			// cannot contain a colon. A non-numeric id throws NumberFormatException, and an odd
			// piece count throws ArrayIndexOutOfBoundsException after the earlier pairs are
			// stored.
			String[] array = decoded.split(":");
			dictionary.clear();
			for (int i = 0; i < array.length; i+=2) {
				int n = Integer.parseInt(array[i]);
				String word = array[i + 1];
				dictionary.put(n, word);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A level file holds "o" as rows,columns,letters plus arrays "a" and "d" of "id,y,x" strings.
	 * For example, "o": "5,7,TRAVEL" gives 5 rows, 7 columns and the letters T, R, A, V, E, L.
	 */
	private static Level buildLevel(String file) {
		JsonValue jsonValue = json.parse(Gdx.files.internal(file));
		if (crossword == null) {
			crossword = new Crossword();
		} else {
			// Drops the cached grid so the next buildGrid works from the new words.
			crossword.clearGrid();
		}
		String order = jsonValue.getString("o");
		String[] bounds = order.split(",");
		crossword.rows = Integer.parseInt(bounds[0]);
		crossword.columns = Integer.parseInt(bounds[1]);
		
		// Both sets are read before the arrays are refilled, so loadWords can flag each new word.
		Set<Integer> solvedWordIds = getSavedSolvedWordIds();
		Set<Integer> rocketIds = getRocketWordIds();
		
		// Clearing here matters because the same arrays are handed to the Crossword again.
		if (acrossWords.size > 0) {
			acrossWords.clear();
		}
		if (downWords.size > 0) {
			downWords.clear();
		}
		JsonValue acrossArr = jsonValue.get("a");
		JsonValue downArr = jsonValue.get("d");
		
		loadWords(acrossWords, acrossArr, Direction.ACROSS, solvedWordIds, rocketIds);
		loadWords(downWords, downArr, Direction.DOWN, solvedWordIds, rocketIds);
		
		crossword.setDownWords(acrossWords);
		crossword.setAcrossWords(downWords);
		// setCrossword is needed only when the Level is first created, since the single Crossword
		// instance is reused. reset zeroes moves, the completed flag and the cached word count.
		if (level == null) {
			level = new Level();
			level.setCrossword(crossword);
		} else {
			level.reset();
		}
		char[] letters = bounds[2].toCharArray();
		// Shuffled on every load, so the letter order changes even when the same level is
		// reopened.
		shuffleChars(letters);
		level.setLetters(letters);
		return level;
	}

	// in-place Fisher-Yates shuffle with an XOR swap
	private static void shuffleChars(final char[] letters) {
		for (int i = letters.length - 1; i > 0; i--) {
			final int iSwap = com.badlogic.gdx.math.MathUtils.random(i);
			// The guard matters because XOR-swapping an element with itself sets it to zero, and
			// MathUtils.random(i) is inclusive, so it can return i.
			if (iSwap != i) {
				letters[iSwap] ^= letters[i];
				letters[i] ^= letters[iSwap];
				letters[iSwap] ^= letters[i];
			}
		}
	}
	
	/**
	 * An entry such as "42,3,5" gives id 42, y 3 and x 5. The text comes from the dictionary, so
	 * it is null unless loadDictionary ran for this language and holds that id.
	 */
	private static void loadWords(Array<Word> words, JsonValue jsonValue, Direction dir, Set<Integer> solvedWordIds, Set<Integer> rocketIds) {
		for (int i = 0; i < jsonValue.size; i++) {
			Word word = Pools.wordPool.obtain();
			JsonValue w = jsonValue.get(i);
			String s = w.asString();
			String[] tokens = s.split(",");
			word.id = Integer.parseInt(tokens[0]);
			word.text = dictionary.get(word.id);
			word.y = Integer.parseInt(tokens[1]);
			word.x = Integer.parseInt(tokens[2]);
			word.direction = dir;
			word.solved = solvedWordIds.contains(word.id);
			word.rocket = rocketIds.contains(word.id);
			words.add(word);
		}
	}

	/**
	 * For example, lvl 7 reads data/<language code>/level/7. buildLevel does not set levelIndex,
	 * so it is set here.
	 */
	public static Level getLevel(int lvl) {
		Level level = buildLevel("data/" + Localization.currentLanguage.code + "/" + "level" + "/" + lvl);
		level.levelIndex = lvl;
		return level;
	}

	public static String keyFor(final String flag) {
		String key;
		// without a current language, fall back to the first configured one
		if (Localization.currentLanguage == null) {
			// Takes whichever key the set's iterator yields first. If the set is empty, control
			// falls through and currentLanguage.code throws NullPointerException.
			Set<String> langs = ItemConfig.languageLimits.keySet();
			for (String lang : langs) {
				key = flag + "_" + lang;
				return key;
			}
		}
		// For example, flag KEY_APP_COMB_COUNT with language code de gives KEY_APP_COMB_COUNT_de.
		key = flag + "_" + Localization.currentLanguage.code;
		return key;
	}
}
