#!/usr/bin/env python3
"""Stand-in for the SDK's collection server (SDKHttp.TRACK_URL and SDKHttp.COUNT_URL), which
can't be had here. Listens on 127.0.0.1 at the given port.

POST, an upload: the body must be JSON {"para": [...]}, each entry "mq=<table>&data=<record>";
each entry is printed as one line, the table then the record, and the answer is 200. Any other
body is answered 400, so the SDK keeps its queue. GET, a count: its query is printed, answer 200.

Usage: python3 stubs/track_server.py PORT
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlsplit


def entries(body):
    """The (table, record) pairs of an upload, or None when the body is not one."""
    try:
        para = json.loads(body.decode('utf-8'))['para']
    except (ValueError, KeyError, TypeError):
        return None
    if not isinstance(para, list):
        return None
    pairs = []
    for entry in para:
        if not isinstance(entry, str) or not entry.startswith('mq=') or '&data=' not in entry:
            return None
        table, record = entry[len('mq='):].split('&data=', 1)
        pairs.append((table, record))
    return pairs


class Handler(BaseHTTPRequestHandler):

    def answer(self, status):
        self.send_response(status)
        self.send_header('Content-Length', '0')
        self.end_headers()

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get('Content-Length', 0)))
        pairs = entries(body)
        if pairs is None:
            print('rejected: %r' % body[:200], flush=True)
            self.answer(400)
            return
        for table, record in pairs:
            print('%s %s' % (table, record), flush=True)
        self.answer(200)

    def do_GET(self):
        print('count %s' % urlsplit(self.path).query, flush=True)
        self.answer(200)

    def log_message(self, format, *args):
        pass


if __name__ == '__main__':
    if len(sys.argv) != 2:
        sys.exit('usage: python3 stubs/track_server.py PORT')
    HTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
