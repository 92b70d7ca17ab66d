/*
 * Stand-in for the app's native emulator core, libMyapp.so. Built with -DVSCESHI it is libmyapp.so,
 * which holds only the video test screen's setSurface.
 * The real core is an emulator engine and a renderer and is not rebuilt here: this one runs no
 * game and draws nothing. It holds the chosen game file's bytes (up to 128 KiB) as the machine's
 * memory, so the cheat, save-state and reset calls compute from what they are given, and it
 * reports each call that changes its state with android.util.Log.i under the tag "Myapp".
 * Only the native methods that the Java code calls are here.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>

#ifndef VSCESHI
#define MEM_MAX (128 * 1024)
#define LOCK_MAX 20

static unsigned char mem[MEM_MAX];
static int memlen;
static unsigned char remembered[MEM_MAX];
static int have_remembered;
static int results[MEM_MAX];
static int nresults;
static int searching;
static struct { int addr, bits, value; } locks[LOCK_MAX];
static int nlocks;
static char game[4096];
static char plugin[4096];
static int machine;
static int flags;
static int fps;
static int pad;
static int hen;
#endif

static void say(JNIEnv *env, const char *fmt, ...)
{
	char buf[4600];
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(buf, sizeof buf, fmt, ap);
	va_end(ap);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, "Myapp");
	jstring msg = (*env)->NewStringUTF(env, buf);
	(*env)->CallStaticIntMethod(env, log, i, tag, msg);
	(*env)->DeleteLocalRef(env, tag);
	(*env)->DeleteLocalRef(env, msg);
	(*env)->DeleteLocalRef(env, log);
}

#ifdef VSCESHI
JNIEXPORT jint JNICALL Java_com_example_myapp_vsceshi_setSurface(JNIEnv *env, jobject thiz, jobject surface)
{
	say(env, "setSurface %s", surface ? "surface" : "null");
	return 0;
}
#else
static void copy_string(JNIEnv *env, jstring s, char *out, size_t size)
{
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
	snprintf(out, size, "%s", c ? c : "");
	if (c)
		(*env)->ReleaseStringUTFChars(env, s, c);
}

static int width_of(int bits)
{
	return bits == 32 ? 4 : bits == 16 ? 2 : 1;
}

/* little-endian; 0 outside memory */
static int read_at(int addr, int bits)
{
	int n = width_of(bits);
	unsigned int v = 0;
	if (addr < 0 || addr + n > memlen)
		return 0;
	for (int k = n - 1; k >= 0; k--)
		v = (v << 8) | mem[addr + k];
	return (int)v;
}

static void write_at(int addr, int bits, int value)
{
	int n = width_of(bits);
	if (addr < 0 || addr + n > memlen)
		return;
	for (int k = 0; k < n; k++)
		mem[addr + k] = (unsigned char)((unsigned int)value >> (8 * k));
}

static void apply_locks(void)
{
	for (int k = 0; k < nlocks; k++)
		write_at(locks[k].addr, locks[k].bits, locks[k].value);
}

static int read_file(const char *path)
{
	FILE *f = fopen(path, "rb");
	if (!f)
		return -1;
	int n = (int)fread(mem, 1, MEM_MAX, f);
	fclose(f);
	memlen = n;
	return n;
}

/* the index of Pngload.gamepath: 1 gba gb gbc, 2 nes, 3 sfc smc fig, 4 zip, 5 md smd gen bin */
static int machine_of(const char *path)
{
	static const char *ext[] = { "gba", "gb", "gbc", "nes", "sfc", "smc", "fig", "zip", "md", "smd", "gen", "bin" };
	static const int sys[] = { 1, 1, 1, 2, 3, 3, 3, 4, 5, 5, 5, 5 };
	const char *dot = strrchr(path, '.');
	for (int k = 0; dot && k < 12; k++)
		if (strcasecmp(dot + 1, ext[k]) == 0)
			return sys[k];
	return 0;
}

static void clear_search(void)
{
	nresults = 0;
	searching = 0;
	have_remembered = 0;
}

/* Pngload.gamepath[machine] + MainActivity.Romname + "_" + slot + ".sta", its folder made */
static void slot_path(JNIEnv *env, int slot, char *out, size_t size)
{
	char dir[4096], name[1024];
	jclass png = (*env)->FindClass(env, "com/example/myapp/Pngload");
	jobjectArray paths = (jobjectArray)(*env)->GetStaticObjectField(env, png,
			(*env)->GetStaticFieldID(env, png, "gamepath", "[Ljava/lang/String;"));
	copy_string(env, (jstring)(*env)->GetObjectArrayElement(env, paths, machine), dir, sizeof dir);
	jclass main = (*env)->FindClass(env, "com/example/myapp/MainActivity");
	copy_string(env, (jstring)(*env)->GetStaticObjectField(env, main,
			(*env)->GetStaticFieldID(env, main, "Romname", "Ljava/lang/String;")), name, sizeof name);
	for (char *p = strchr(dir + 1, '/'); p; p = strchr(p + 1, '/')) {
		*p = 0;
		mkdir(dir, 0755);
		*p = '/';
	}
	snprintf(out, size, "%s%s_%d.sta", dir, name, slot);
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_tolujin(JNIEnv *env, jobject thiz, jstring path)
{
	copy_string(env, path, plugin, sizeof plugin);
	say(env, "tolujin %s", plugin);
}

JNIEXPORT jint JNICALL Java_com_example_myapp_MainActivity_setSurface(JNIEnv *env, jclass cls, jobject surface, jint chochang)
{
	hen = chochang;
	say(env, "setSurface %s %d", surface ? "surface" : "null", hen);
	return 0;
}

/* (1,1) pause, (0,1) resume, (0,0) stop */
JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_javatoc(JNIEnv *env, jclass cls, jint a, jint b)
{
	say(env, "javatoc %d %d", a, b);
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_sfcfps(JNIEnv *env, jclass cls, jint on)
{
	fps = on;
	say(env, "sfcfps %d", fps);
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_nativeInit(JNIEnv *env, jobject thiz, jstring file, jint shezhibiao)
{
	static const int screen[6][2] = { { 0, 0 }, { 240, 160 }, { 256, 240 }, { 256, 224 }, { 384, 224 }, { 320, 224 } };
	copy_string(env, file, game, sizeof game);
	clear_search();
	nlocks = 0;
	flags = shezhibiao;
	if (read_file(game) < 0) {
		memlen = 0;
		machine = 0;
		say(env, "nativeInit %s %d: cannot read the game", game, flags);
		return;
	}
	machine = machine_of(game);
	say(env, "nativeInit %s %d system %d", game, flags, machine);
	if (machine > 0) {
		jmethodID set = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "javasetwindow", "(IIII)V");
		(*env)->CallVoidMethod(env, thiz, set, 0, 0, screen[machine][0], screen[machine][1]);
	}
}

JNIEXPORT jint JNICALL Java_com_example_myapp_MainActivity_getemuming(JNIEnv *env, jclass cls)
{
	return machine;
}

/* cmd 0 the pad mask; 1..5 save slot n; 11..15 load slot n - 10; 20 reset */
JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_sfckey(JNIEnv *env, jclass cls, jint mask, jint cmd)
{
	char path[4096];
	if (cmd == 0) {
		pad = mask;
		say(env, "sfckey %d 0", pad);
	} else if (machine == 0) {
		say(env, "sfckey %d %d: no game", mask, cmd);
	} else if (cmd >= 1 && cmd <= 5) {
		slot_path(env, cmd, path, sizeof path);
		FILE *f = fopen(path, "wb");
		if (f && (int)fwrite(mem, 1, memlen, f) == memlen && fclose(f) == 0)
			say(env, "save %d %s", cmd, path);
		else
			say(env, "save %d %s: cannot write", cmd, path);
	} else if (cmd >= 11 && cmd <= 15) {
		slot_path(env, cmd - 10, path, sizeof path);
		if (read_file(path) >= 0) {
			apply_locks();
			say(env, "load %d %s", cmd - 10, path);
		} else {
			say(env, "load %d %s: no such file", cmd - 10, path);
		}
	} else if (cmd == 20) {
		read_file(game);
		apply_locks();
		say(env, "reset %s", game);
	}
}

/* (1, v) search v; (0, 0) fuzzy start; (0, 1|2|3) went down, stayed, went up */
JNIEXPORT jint JNICALL Java_com_example_myapp_MainActivity_jsousuo(JNIEnv *env, jclass cls, jint data, jint ss)
{
	int kept = 0;
	if (data == 1) {
		int bits = (unsigned int)ss < 256 ? 8 : (unsigned int)ss < 65536 ? 16 : 32;
		int n = searching ? nresults : memlen;
		for (int k = 0; k < n; k++) {
			int a = searching ? results[k] : k;
			if (a + width_of(bits) <= memlen && read_at(a, bits) == ss)
				results[kept++] = a;
		}
		searching = 1;
	} else if (ss == 0) {
		for (int a = 0; a < memlen; a++)
			results[kept++] = a;
		memcpy(remembered, mem, memlen);
		have_remembered = 1;
		searching = 1;
	} else if (have_remembered) {
		for (int k = 0; k < nresults; k++) {
			int a = results[k];
			int d = mem[a] - remembered[a];
			if ((ss == 1 && d < 0) || (ss == 2 && d == 0) || (ss == 3 && d > 0))
				results[kept++] = a;
		}
		memcpy(remembered, mem, memlen);
	}
	nresults = kept;
	say(env, "jsousuo %d %d: %d", data, ss, nresults);
	return nresults;
}

JNIEXPORT jstring JNICALL Java_com_example_myapp_MainActivity_jgetaddr(JNIEnv *env, jclass cls, jint i)
{
	char buf[16];
	snprintf(buf, sizeof buf, "%X", i >= 0 && i < nresults ? results[i] : 0);
	return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jint JNICALL Java_com_example_myapp_MainActivity_jgetdataxu(JNIEnv *env, jclass cls, jint i, jint bits)
{
	return i >= 0 && i < nresults ? read_at(results[i], bits) : 0;
}

JNIEXPORT jstring JNICALL Java_com_example_myapp_MainActivity_jinttohex(JNIEnv *env, jclass cls, jint n)
{
	char buf[16];
	snprintf(buf, sizeof buf, "%X", (unsigned int)n);
	return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jint JNICALL Java_com_example_myapp_MainActivity_jgetdataoffset(JNIEnv *env, jclass cls, jint addr, jint bits)
{
	return read_at(addr, bits);
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_jsetdata(JNIEnv *env, jclass cls, jint addr, jint bits, jint value)
{
	write_at(addr, bits, value);
	say(env, "jsetdata %X %d %d", addr, bits, value);
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_jsetlockdata(JNIEnv *env, jclass cls, jint addr, jint bits, jint value)
{
	write_at(addr, bits, value);
	if (nlocks < LOCK_MAX) {
		locks[nlocks].addr = addr;
		locks[nlocks].bits = bits;
		locks[nlocks].value = value;
		nlocks++;
	}
	say(env, "jsetlockdata %X %d %d: %d locks", addr, bits, value, nlocks);
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_jianlockdata(JNIEnv *env, jclass cls, jint i)
{
	if (i >= 0 && i < nlocks) {
		memmove(&locks[i], &locks[i + 1], (nlocks - i - 1) * sizeof locks[0]);
		nlocks--;
	}
	say(env, "jianlockdata %d: %d locks", i, nlocks);
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_jcheatsreset(JNIEnv *env, jclass cls)
{
	clear_search();
	say(env, "jcheatsreset");
}
#endif
