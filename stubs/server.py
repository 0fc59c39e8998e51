#!/usr/bin/env python3
"""Stand-in for the app's tips server (tips-host.example) and advert server (boost-host.example).

The app reaches it through the JVM's proxy settings (-Dhttp.proxyHost=127.0.0.1
-Dhttp.proxyPort=PORT), so the URLs in its code stay as they are. It answers by host and path from
the data files of a folder, and prints each request line.
Usage: python3 stubs/server.py [PORT [DATA_FOLDER]]   (defaults: 8089 and stubs/data)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
DATA = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
IMAGES = "/public/uploads/items_images/128/"


def load(name):
    with open(os.path.join(DATA, name), encoding="utf-8") as f:
        return json.load(f)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        where = (self.headers.get("Host"), url.path)
        query = parse_qs(url.query)
        image = os.path.join(DATA, os.path.basename(url.path))
        kind = "application/json"
        if where == ("tips-host.example", "/public/api_tickets"):
            body = json.dumps(load("tickets.json"))
        elif where == ("tips-host.example", "/public/api"):
            # the bonus state: shown for the app versions that the data lists
            shown = query.get("v", [""])[0] in load("bonus_versions.json")
            body = json.dumps({"s": "1" if shown else "0"})
        elif where == ("boost-host.example", "/public/adverts"):
            body = json.dumps(load("adverts.json")[:int(query.get("limit", ["10"])[0])])
        elif url.path.startswith(IMAGES) and os.path.isfile(image):
            with open(image, "rb") as f:
                body, kind = f.read(), "image/png"
        else:
            self.send_error(404)
            return
        data = body if isinstance(body, bytes) else body.encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    print("serving %s on 127.0.0.1:%d" % (DATA, PORT), flush=True)
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
