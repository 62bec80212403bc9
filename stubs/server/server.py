# Stand-in for the app's PHP server (which can't be had here): serves the
# endpoints under /radio_music/php/ from an in-memory SQLite database seeded
# from tracks.json next to this script, plus cover images under /radio_music/img/.
import json, os, sqlite3, sys, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
COLS = ["id", "title", "link_img", "link_img2", "link_audio", "content", "type",
        "count_like", "count_cmt", "count_listen"]
db = sqlite3.connect(":memory:", check_same_thread=False)
lock = threading.Lock()
db.executescript("""
CREATE TABLE tracks (id INTEGER PRIMARY KEY, title TEXT, link_img TEXT, link_img2 TEXT,
  link_audio TEXT, content TEXT, type INTEGER, count_like INTEGER, count_cmt INTEGER,
  count_listen INTEGER);
CREATE TABLE comments (n INTEGER PRIMARY KEY AUTOINCREMENT, track_id INTEGER,
  id_fb TEXT, name TEXT, cmt TEXT);
CREATE TABLE likes (track_id INTEGER, id_fb TEXT, UNIQUE (track_id, id_fb));
""")
with open(os.path.join(HERE, "tracks.json"), encoding="utf-8") as f:
    db.executemany("INSERT INTO tracks VALUES (%s)" % ",".join("?" * len(COLS)),
                   [[t[c] for c in COLS] for t in json.load(f)])
db.commit()


def track_id(value, prefix):
    """'cmt_12' -> 12 (prefix 'cmt_'); plain digits also accepted. None if bad."""
    value = (value or "").strip()
    if value.startswith(prefix):
        value = value[len(prefix):]
    return int(value) if value.isdigit() else None


def exists(tid):
    return tid is not None and db.execute("SELECT 1 FROM tracks WHERE id=?", (tid,)).fetchone()


def bump(column, tid):
    if not exists(tid):
        return {"success": 0}
    db.execute("UPDATE tracks SET %s=%s+1 WHERE id=?" % (column, column), (tid,))
    return {"success": 1}


def get_all_list(p):
    rows = db.execute("SELECT %s FROM tracks ORDER BY id" % ",".join(COLS)).fetchall()
    return {"result": [dict(zip(COLS, r)) for r in rows]}


def get_comment(p):
    rows = db.execute("SELECT id_fb, name, cmt FROM comments WHERE track_id=? ORDER BY n",
                      (track_id(p.get("table"), "cmt_"),)).fetchall()
    return {"result": [{"id_fb": a, "name": b, "cmt": c} for a, b, c in rows]}


def add_cmt(p):
    tid = track_id(p.get("table") or p.get("table_name"), "cmt_")
    if not exists(tid) or not all(p.get(k) for k in ("id_fb", "name", "cmt")):
        return {"success": 0}
    db.execute("INSERT INTO comments (track_id, id_fb, name, cmt) VALUES (?,?,?,?)",
               (tid, p["id_fb"], p["name"], p["cmt"]))
    return {"success": 1}


def get_content(p):
    row = db.execute("SELECT title, content FROM tracks WHERE id=?",
                     (track_id(p.get("id"), ""),)).fetchone()
    return {"title": row[0], "content": row[1]} if row else {"success": 0}


def add_fb_like(p):
    tid = track_id(p.get("table_name") or p.get("table"), "like_")
    if not exists(tid) or not p.get("id_fb"):
        return {"success": 0}
    cur = db.execute("INSERT OR IGNORE INTO likes VALUES (?,?)", (tid, p["id_fb"]))
    if cur.rowcount != 1:
        return {"success": 0}
    return bump("count_like", tid)


ROUTES = {
    "get_all_list.php": get_all_list,
    "get_comment.php": get_comment,
    "add_cmt.php": add_cmt,
    "get_content.php": get_content,
    "update_view.php": lambda p: bump("count_listen", track_id(p.get("id"), "")),
    "update_comment.php": lambda p: bump("count_cmt", track_id(p.get("id"), "")),
    "add_fb_like.php": add_fb_like,
}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def send(self, code, ctype, body):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def handle_any(self, body=""):
        url = urlsplit(self.path)
        params = {k: v[0] for k, v in parse_qs(url.query).items()}
        params.update({k: v[0] for k, v in parse_qs(body).items()})
        path = url.path
        if path.startswith("/radio_music/php/") and path[17:] in ROUTES:
            with lock:
                reply = ROUTES[path[17:]](params)
                db.commit()
            self.send(200, "application/json; charset=utf-8",
                      json.dumps(reply, ensure_ascii=False).encode("utf-8"))
            return
        name = os.path.basename(path)
        file = os.path.join(HERE, "img", name)
        if path == "/radio_music/img/" + name and name and os.path.isfile(file):
            with open(file, "rb") as f:
                self.send(200, "image/png", f.read())
            return
        self.send(404, "text/plain", b"not found")

    def do_GET(self):
        self.handle_any()

    def do_POST(self):
        size = int(self.headers.get("Content-Length") or 0)
        self.handle_any(self.rfile.read(size).decode("utf-8", "replace"))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 80
    try:
        server = ThreadingHTTPServer(("0.0.0.0", port), Handler)
    except OSError:
        print("port %d already in use; a server is probably running already" % port)
        sys.exit(0)
    print("serving on port %d" % port, flush=True)
    server.serve_forever()
